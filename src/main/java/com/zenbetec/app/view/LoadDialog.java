/*
 * Builds a progress dialog in code: a centred vertical box holding a spinner above a white
 * message, on a mostly opaque black background.
 */
package com.zenbetec.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A wait dialog: a spinner and a message.
 */
public class LoadDialog extends Dialog {
	public LoadDialog(Context context, int theme, String msg) {
		super(context, theme);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		// 20dp converted to pixels by screen density and truncated, for example 40 at density 2.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		box.setBackgroundColor(0xcc000000);
		box.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		text.setTextColor(Color.WHITE);
		box.addView(text);
		setContentView(box);
		// Touches outside the box do not close it.
		setCanceledOnTouchOutside(false);
	}
}
