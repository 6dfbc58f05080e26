/*
 * Base for the app's screens, built on SlidingActivity. onCreate sets up a system bar tint in the
 * dark primary colour and then calls initView followed by initData. Subclasses therefore build
 * their views before filling them with data. It also forwards resume and pause to JPush and
 * MobclickAgent.
 */
package com.zenbetec.app.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.zenbetec.app.R;

public class BaseActivity extends SlidingActivity {
	protected Toolbar mToolbar;
	protected final int CURRENT_VERSION = Build.VERSION.SDK_INT;

	protected final int VERSION_KITKAT = Build.VERSION_CODES.KITKAT;
	private boolean hideTitle = false;
	private int titleResId = -1;
	private SystemBarTintManager mTintManager;
	protected final int VERSION_LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mTintManager = new SystemBarTintManager(this);
			mTintManager.setTintColor(getResources().getColor(R.color.dark_primary_color));
		initView();
		initData();
	}

	protected boolean isNavBarTransparent() {
		// True only on API 19 and 20: KitKat or newer, but older than Lollipop.
		return ((CURRENT_VERSION >= VERSION_KITKAT) && (VERSION_LOLLIPOP > CURRENT_VERSION));
	}

	private int getVersionNumber() {
		return Build.VERSION.SDK_INT;
	}

	protected static int dp2px(float dpValue) {
		// Uses the system display density and truncates the result; for example, 10 dp at density
		// 1.5 gives 15 px and 10.5 dp gives 15 px.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * These empty hooks are overridden by subclasses and called in order from onCreate.
	 */
	void initView() {

	}

	void initData() {

	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
