package com.zenbetec.app.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * After an SMS code is asked for, the button counts down a minute and can't be pressed again
 * until it is over.
 */
public class SmsBtnUtil {
	public static void setSmsButton(final Button button) {
		final CharSequence text = button.getText();
		button.setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long left) {
				button.setText((left + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}
}
