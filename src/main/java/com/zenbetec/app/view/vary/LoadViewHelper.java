package com.zenbetec.app.view.vary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands a loading or empty view in the place of a content view, and puts the content back with
 * restore.
 */
public class LoadViewHelper {
	private final View content;
	private View current;

	public LoadViewHelper(View content) {
		this.content = content;
		this.current = content;
	}

	public void showLoading(String msg) {
		Context c = content.getContext();
		LinearLayout v = box(c);
		v.addView(new ProgressBar(c));
		v.addView(text(c, msg));
		show(v);
	}

	/** A message with a button that calls onClick. */
	public void showEmpty(String msg, String button, View.OnClickListener onClick) {
		Context c = content.getContext();
		LinearLayout v = box(c);
		v.addView(text(c, msg));
		Button b = new Button(c);
		b.setText(button);
		b.setOnClickListener(onClick);
		v.addView(b);
		show(v);
	}

	/** The empty view of the home feed. */
	public void showEmpty1(String msg, String button, View.OnClickListener onClick) {
		showEmpty(msg, button, onClick);
	}

	/** The empty view of a said's repost, comment and like lists. */
	public void showEmpty2(String msg, String button, View.OnClickListener onClick) {
		showEmpty(msg, button, onClick);
	}

	public void restore() {
		show(content);
	}

	private void show(View v) {
		ViewGroup parent = (ViewGroup) current.getParent();
		if (parent == null || v == current) {
			return;
		}
		int index = parent.indexOfChild(current);
		ViewGroup.LayoutParams params = current.getLayoutParams();
		parent.removeViewAt(index);
		parent.addView(v, index, params);
		current = v;
	}

	private static LinearLayout box(Context c) {
		LinearLayout v = new LinearLayout(c);
		v.setOrientation(LinearLayout.VERTICAL);
		v.setGravity(Gravity.CENTER);
		return v;
	}

	private static TextView text(Context c, String msg) {
		TextView t = new TextView(c);
		t.setText(msg);
		t.setGravity(Gravity.CENTER);
		return t;
	}
}
