/*
 * Wraps a list adapter so that each row slides up into place as it is shown. Rows start a quarter
 * of the parent's height low, take 300 ms, and begin 30 ms apart.
 */
package com.zenbetec.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Rows slide up into place as a card list shows them.
 */
public class CardsAnimationAdapter extends AnimationAdapter {
	public CardsAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		// The start offset is the parent height divided by 4. For an 800-pixel list, each row
		// starts 200 pixels low and ends at 0.
		return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 4f, 0) };
	}

	@Override
	protected long getAnimationDelayMillis() {
		return 30;
	}

	@Override
	protected long getAnimationDurationMillis() {
		return 300;
	}
}
