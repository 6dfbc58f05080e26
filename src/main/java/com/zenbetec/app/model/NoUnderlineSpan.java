package com.zenbetec.app.model;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Takes the underline off the text it covers, such as a link.
 */
public class NoUnderlineSpan extends UnderlineSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
