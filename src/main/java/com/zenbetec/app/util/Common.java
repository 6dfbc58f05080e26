/*
 * Gives md5 as a shortcut that returns whatever UtilTools.getEncoderByMd5 produces for the text.
 */
package com.zenbetec.app.util;

public class Common {
	public static String md5(String text) {
		return UtilTools.getEncoderByMd5(text);
	}
}
