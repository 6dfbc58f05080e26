/*
 * Pins down UtilTools' phone and password checks, its MD5 hex digest and its agreement with
 * Common.md5, and how regularExpression turns @mentions of names found in the map into link
 * markup.
 */
package com.zenbetec.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The input rules and text helpers that the account and repost jobs rest on. */
public class UtilToolsTest {
	@Test
	public void phoneIsAnElevenDigitMainlandMobile() {
		assertTrue(UtilTools.checkPhone("13800000000"));
		assertTrue(UtilTools.checkPhone("19912345678"));
		// A second digit of 2 is rejected even with eleven digits, as are ten or twelve digits and
		// any letter.
		assertFalse(UtilTools.checkPhone("12800000000"));
		assertFalse(UtilTools.checkPhone("1380000000"));
		assertFalse(UtilTools.checkPhone("138000000001"));
		assertFalse(UtilTools.checkPhone("1380000000a"));
	}

	@Test
	public void passwordIsSixToSixteenLettersOrDigits() {
		assertTrue(UtilTools.checkPsw("abc123"));
		assertTrue(UtilTools.checkPsw("abcdefgh12345678"));
		// Five and seventeen characters fall just outside the accepted length, and a space is
		// refused even at a valid length.
		assertFalse(UtilTools.checkPsw("abc12"));
		assertFalse(UtilTools.checkPsw("abcdefgh123456789"));
		assertFalse(UtilTools.checkPsw("abc 123"));
	}

	@Test
	public void md5IsLowerCaseHexOfTheUtf8Bytes() {
		assertEquals("e99a18c428cb38d5f260853678922e03", UtilTools.getEncoderByMd5("abc123"));
		// Both digests must give the same 32 hex characters for non-ASCII text, so the two helpers
		// have to encode the string to the same bytes.
		assertEquals(UtilTools.getEncoderByMd5("医说"), Common.md5("医说"));
		assertEquals(32, Common.md5("医说").length());
	}

	@Test
	public void mentionsOfKnownNamesBecomeLinks() {
		Map<String, String> names = new HashMap<String, String>();
		names.put("张三", "7");
		// 张三 maps to user id 7 and so becomes a link, while 李四 is not in the map and stays as
		// plain text.
		String out = UtilTools.regularExpression("好//@张三:看看 @李四", names);
		assertEquals("好//<xm href={\"user_id\":7}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@张三</u></font></bgcolor></xm>:看看 @李四", out);
	}
}
