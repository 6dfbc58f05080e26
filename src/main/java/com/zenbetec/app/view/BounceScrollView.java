/*
 * Subclasses ScrollView without changing its behaviour. Both constructors pass straight to the
 * superclass, and the second is the one used when the view is inflated from layout XML.
 */
package com.zenbetec.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the post screen.
 */
public class BounceScrollView extends ScrollView {
	public BounceScrollView(Context context) {
		super(context);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
