/*
 * A dialog fragment built by Builder. The button titles, the cancel title and the touch-outside
 * flag go into the arguments Bundle, while the listener is set directly on the instance.
 * onCreateView stacks one button per title, with the cancel button last. A title tap clears the
 * cancelled flag before dismissing, so onDismiss reports false. Cancel, back or a touch outside
 * leave the flag true.
 */
package com.zenbetec.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons from the bottom of the screen, with a cancel button under them. The listener
 * hears which button was tapped and when the sheet goes.
 */
public class ActionSheet extends DialogFragment {
	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancle);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private ActionSheetListener listener;
	/**
	 * Stays true until a title button is tapped, and onDismiss passes it on as isCancle.
	 */
	private boolean cancelled = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout box = new LinearLayout(getActivity());
		box.setOrientation(LinearLayout.VERTICAL);
		// This is null when setOtherButtonTitles was never called, and the loop guard then adds no
		// title buttons.
		String[] titles = getArguments().getStringArray("other");
		for (int i = 0; titles != null && i < titles.length; i++) {
			// Copied to a final local so each listener reports its own index; the third title
			// reports 2.
			final int index = i;
			box.addView(button(titles[i], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before dismiss, so onDismiss sees false whenever it runs.
					cancelled = false;
					dismiss();
					if (listener != null) {
						listener.onOtherButtonClick(ActionSheet.this, index);
					}
				}
			}));
		}
		// Always added last. It only dismisses, so cancelled stays true.
		box.addView(button(getArguments().getString("cancel"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		// getBoolean defaults to false, so without setCancelableOnTouchOutside a touch outside
		// does not close the sheet.
		getDialog().setCanceledOnTouchOutside(getArguments().getBoolean("outside"));
		return box;
	}

	private Button button(String text, View.OnClickListener onClick) {
		Button b = new Button(getActivity());
		b.setText(text);
		b.setOnClickListener(onClick);
		return b;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every way the dialog closes and hands the listener the cancelled flag.
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismiss(this, cancelled);
		}
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		/**
		 * Filled by the setters and given to the sheet as its arguments in show().
		 */
		private final Bundle args = new Bundle();
		private ActionSheetListener listener;

		/**
		 * Package-private, so code in other packages gets a builder only through createBuilder.
		 */
		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			args.putString("cancel", title);
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			args.putStringArray("other", titles);
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			args.putBoolean("outside", cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Each call creates and shows a new sheet under the tag "actionSheet".
		 */
		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.listener = listener;
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
