/*
 * Small working replacement for the BadgeView UI library, which no registry serves; only the
 * members the app calls. The badge is a text view laid over the top right corner of its target.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	private final View target;
	private int marginH, marginV;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setVisibility(GONE);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = horizontal;
		marginV = vertical;
	}

	public void show() {
		if (getParent() == null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
			lp.setMargins(0, marginV, marginH, 0);
			frame.addView(this, lp);
			parent.addView(frame, index, params);
		}
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
