/*
 * Adjusts the window of a DialogFragment's dialog at points named after the fragment's lifecycle
 * callbacks. The constructor keeps the fragment, onCreate sets its style, and the later methods
 * look up the dialog's window each time. Those window methods do nothing while the fragment has no
 * dialog.
 */
package com.zenbetec.app.view.etsyblur;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a dialog fragment along the bottom of the screen and dims the screen behind it while it is
 * shown.
 */
public class BlurDialogFragmentHelper {
	private final DialogFragment fragment;

	public BlurDialogFragmentHelper(DialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onCreate() {
		// Must run before the dialog is created, because the style is read when the dialog is
		// built; theme 0 keeps the default theme.
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	public void onActivityCreated() {
		Window window = window();
		if (window != null) {
			// A transparent window background lets only the content's own drawing show.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
		}
	}

	public void onStart() {
		Window window = window();
		if (window != null) {
			// The window takes the full screen width and the height of its content.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// The screen behind the dialog is dimmed at half opacity.
			window.setDimAmount(0.5f);
		}
	}

	public void onDismiss() {
		Window window = window();
		if (window != null) {
			// Turns the dimming off as the dialog closes.
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	private Window window() {
		Dialog dialog = fragment.getDialog();
		return dialog == null ? null : dialog.getWindow();
	}
}
