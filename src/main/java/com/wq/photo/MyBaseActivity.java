/*
 * Base screen that tints the status bar with the dark primary color in onCreate, then runs the
 * initView and initData hooks in that order, so a subclass can find its views before filling them.
 * It also reports each resume and pause to JPush and the Umeng analytics agent before calling the
 * superclass. It offers a version check and a dp-to-pixel helper.
 */
package com.wq.photo;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.SlidingActivity;
import com.umeng.analytics.MobclickAgent;

public class MyBaseActivity extends SlidingActivity {
    protected Toolbar mToolbar;

    //4.4以上状态栏透明的配置项
    private SystemBarTintManager mTintManager;
    private boolean hideTitle = false;
    private int titleResId = -1;
    protected final int CURRENT_VERSION = Build.VERSION.SDK_INT;
    protected final int VERSION_KITKAT = Build.VERSION_CODES.KITKAT;
    protected final int VERSION_LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setTintColor(getResources().getColor(R.color.dark_primary_color));
        initView();
        initData();
    }

    void initView() {

    }

    void initData() {

    }


    /**
     * 判断导航是否透明
     */
    protected boolean isNavBarTransparent() {
        // True only on API 19 and 20: SDK 19 gives true, while 18 or 21 (Lollipop) gives false.
        return CURRENT_VERSION >= VERSION_KITKAT && VERSION_LOLLIPOP > CURRENT_VERSION;
    }

    private int getVersionNumber() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Uses the system display density, not this activity's, and truncates toward zero: 10 dp at
     * density 2.75 is 27.5, returned as 27.
     */
    protected static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale);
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
