/*
 * Subclasses ViewPager with no change in behaviour. Both constructors pass straight to the
 * superclass.
 */
package com.zenbetec.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager.
 */
public class MyviewPager extends ViewPager {
	public MyviewPager(Context context) {
		super(context);
	}

	public MyviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
