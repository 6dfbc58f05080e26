/*
 * Binds a row of child views to a ViewPager as tabs. setViewPager gives each child that exists at
 * that moment a click that moves the pager to the child's index, so children added later get no
 * click. It also takes over the pager's page change listener. Each page change colours the
 * matching child and forwards the event to the listener given through setOnPageChangeListener.
 */
package com.zenbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, its children, bound to a pager: a tab tap shows its page, and the tab of the
 * page shown is marked.
 */
public class PagerSlidingTabStrip extends LinearLayout {
	/**
	 * ARGB colours: SELECTED for the text of the current tab, NORMAL for the rest.
	 */
	private static final int SELECTED = 0xff1bbe9f, NORMAL = 0xff666666;
	/**
	 * Receives the page events that are forwarded from the pager, because the strip occupies the
	 * pager's own listener.
	 */
	private ViewPager.OnPageChangeListener userListener;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
	}

	public int getTabCount() {
		return getChildCount();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		userListener = listener;
	}

	public void setViewPager(final ViewPager pager) {
		for (int i = 0; i < getChildCount(); i++) {
			final int page = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		// Replaces any listener already set on the pager, so a caller's listener has to be set on
		// the strip instead.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (userListener != null) {
					userListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mark(position);
				if (userListener != null) {
					userListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (userListener != null) {
					userListener.onPageScrollStateChanged(state);
				}
			}
		});
		// Marks the starting page at once, since onPageSelected fires only on later changes.
		mark(pager.getCurrentItem());
	}

	private void mark(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			// Child i is the tab for page i. The selected state also drives any state-list
			// background, and children that are not text views only get this state.
			tab.setSelected(i == selected);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(i == selected ? SELECTED : NORMAL);
			}
		}
	}
}
