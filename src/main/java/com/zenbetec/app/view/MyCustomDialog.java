/*
 * Builds a dialog of stacked buttons in code and routes each press to one callback of the
 * listener. The button helper wires every button the same way, dismissing the dialog first and
 * then running the action. The listener therefore always gets its callback with the dialog already
 * closing.
 */
package com.zenbetec.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbetec.app.R;

/**
 * The choices on a comment: reply, and with type 2 (one's own comment) delete, then cancel. Each
 * closes the dialog and tells the listener.
 */
public class MyCustomDialog extends Dialog {
	/**
	 * The first button calls back, the optional delete button calls delet, and the last button
	 * calls cancel.
	 */
	public interface OnCustomDialogListener {
		void back();

		void delet();

		void cancel();
	}

	public MyCustomDialog(Context context, int type, final OnCustomDialogListener listener) {
		super(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(button(context, R.string.feedbackcom, new Runnable() {
			public void run() {
				listener.back();
			}
		}));
		// Any type other than 2 shows only the first button and the cancel button.
		if (type == 2) {
			box.addView(button(context, R.string.delet, new Runnable() {
				public void run() {
					listener.delet();
				}
			}));
		}
		box.addView(button(context, R.string.cancel, new Runnable() {
			public void run() {
				listener.cancel();
			}
		}));
		setContentView(box);
	}

	private Button button(Context context, int text, final Runnable action) {
		Button b = new Button(context);
		b.setText(text);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before the action, so this order is the same for every button.
				dismiss();
				action.run();
			}
		});
		return b;
	}
}
