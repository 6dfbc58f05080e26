/*
 * Writes network log text to Android's error-level log under the tag HttpManager.
 */
package com.zenbetec.app.http;

import android.util.Log;

public class HttpLog {
	
	public static void Log(String log){
			Log.e("HttpManager", log);
	}
}
