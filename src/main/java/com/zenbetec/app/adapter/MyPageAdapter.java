/*
 * Serves a caller-owned list of fragments to a pager. Position n shows fragments.get(n), and a
 * null list gives zero pages.
 */
package com.zenbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class MyPageAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for this only when it holds no fragment for the position yet,
		// so each listed instance is added once and reused.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
