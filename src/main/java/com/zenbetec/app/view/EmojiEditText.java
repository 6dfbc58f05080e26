package com.zenbetec.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box for a said or a repost.
 */
public class EmojiEditText extends EditText {
	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
