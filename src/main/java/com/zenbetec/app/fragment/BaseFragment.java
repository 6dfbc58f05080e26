package com.zenbetec.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The fragments' base: subclasses build their view in onCreateView(Bundle) with setContentView
 * and findViewById, as an activity does.
 */
public class BaseFragment extends Fragment {
	private LayoutInflater inflater;
	private FrameLayout contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		contentView = new FrameLayout(inflater.getContext());
		onCreateView(savedInstanceState);
		return contentView;
	}

	/** Where a subclass sets its layout and finds its views. */
	protected void onCreateView(Bundle savedInstanceState) {
	}

	public void setContentView(int layoutResID) {
		contentView.removeAllViews();
		inflater.inflate(layoutResID, contentView, true);
	}

	public View findViewById(int id) {
		return contentView == null ? null : contentView.findViewById(id);
	}
}
