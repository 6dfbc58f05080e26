package com.zenbetec.app.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The screens' base: setContentView(layout, titleLayout) lays the title bar above the screen's
 * layout in one hierarchy, so findViewById finds the ids of both.
 */
public class SlidingActivity extends FragmentActivity {

	public void setContentView(int layoutResID, int titleLayoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		getLayoutInflater().inflate(titleLayoutResID, root, true);
		View content = getLayoutInflater().inflate(layoutResID, root, false);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
