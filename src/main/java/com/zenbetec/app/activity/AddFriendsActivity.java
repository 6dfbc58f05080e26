/*
 * Add-friends screen that pages through three fragments in a ViewPager under a sliding tab strip.
 * initView binds the title bar, pager and strip, and attaches a page listener that only logs the
 * selected position. initData builds the fragment list and calls init, which wraps the list in a
 * MyPageAdapter, sets the start page and binds the strip to the pager. The close icon finishes the
 * activity.
 */
package com.zenbetec.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.MyPageAdapter;
import com.zenbetec.app.fragment.ColleagueFragment;
import com.zenbetec.app.fragment.RecomFragment;
import com.zenbetec.app.fragment.SomeFragment;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class AddFriendsActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager view_pager;
	private PagerSlidingTabStrip slidingTabStrip;
	private ArrayList<Fragment> views;
	private Fragment fragment;
	private TextView titlename;
	private RelativeLayout titlelayout;
	private ImageView img_close_log;

	@Override
	void initView() {
		setContentView(R.layout.addfriend, R.layout.title_layout1);
		titlename = (TextView) this.findViewById(R.id.titlename);
		titlelayout = (RelativeLayout) this.findViewById(R.id.titlelayout);
		img_close_log=(ImageView)findViewById(R.id.img_close_log);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
		img_close_log.setOnClickListener(this);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		img_close_log.setImageResource(R.mipmap.back);
		slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				HttpLog.Log("pos=" + position);
			}
		});
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.addfriendtitle));
		// List order fixes page order: index 0 is RecomFragment, 1 is ColleagueFragment and 2 is
		// SomeFragment. The fragment field only holds each one until it is added.
		views = new ArrayList<Fragment>();
		fragment = new RecomFragment();
		views.add(fragment);
		fragment = new ColleagueFragment();
		views.add(fragment);
		fragment = new SomeFragment();
		views.add(fragment);
		init(0, slidingTabStrip, view_pager);
	}

	// 控件点击事件
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_close_log:
				finish();
				break;
		}
	}

	/**
	 * The tab count is read before the strip is bound to the pager. An index at or above that
	 * count is replaced by the count itself, while a smaller index, like the 0 passed from
	 * initData, is used as given.
	 */
	private void init(int index, PagerSlidingTabStrip pageSlider,
					  ViewPager viewPager) {
		// 获得宫格数
		int length = pageSlider.getTabCount();
		// 创建表单适配器
		MyPageAdapter adapt = new MyPageAdapter(getSupportFragmentManager(),
				views);
		// 为滑动页面设定适配器
		viewPager.setAdapter(adapt);
		// 设定当前页
		viewPager.setCurrentItem(index >= length ? length : index);
		// 将页面与视图绑定
		pageSlider.setViewPager(viewPager);
	}


}
