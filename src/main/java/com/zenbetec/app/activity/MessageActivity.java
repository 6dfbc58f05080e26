package com.zenbetec.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.MyPageAdapter;
import com.zenbetec.app.fragment.AtmeFragment;
import com.zenbetec.app.fragment.CommentFragment;
import com.zenbetec.app.fragment.OtherFragment;
import com.zenbetec.app.fragment.ZambiaFragment;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Message center with four tabs. The fragment order, the badge fields badge1 to badge4 and the
 * count fields all share indexes 0 to 3.
 */
public class MessageActivity extends BaseActivity implements Serializable, View.OnClickListener {

	private RelativeLayout titlelayout;
	private ImageView img_close_log;
	private TextView titlename;
	private ViewPager view_pager;
	private PagerSlidingTabStrip slidingTabStrip;
	 private Fragment fragment;
	 private ArrayList<Fragment> views;
	 /**
	  * savemsg is the index of the tab last viewed. It is read from preferences on start and
	  * written back in onDestroy.
	  */
	 private int communcount,repostuncount,digguncount,otheruncount,savemsg;
	 private TextView textcomm, textbroad, textdiggst, textother;
	 private BadgeView badge1,badge2,badge3,badge4;
	
	@Override
	void initView() {
		setContentView(R.layout.message, R.layout.title_layout1);
		titlelayout =  (RelativeLayout) findViewById(R.id.titlelayout);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlename = (TextView) findViewById(R.id.titlename);
		textcomm = (TextView) findViewById(R.id.textcomm);
		textbroad = (TextView) findViewById(R.id.textbroad);
		textdiggst = (TextView) findViewById(R.id.textdiggst);
		textother = (TextView) findViewById(R.id.textother);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
		
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		titlename.setText("消息中心");
		img_close_log.setImageResource(R.mipmap.back);
		view_pager.setOffscreenPageLimit(0);
		// The order added here is the page order, so it must match the tab order used by ShowBag
		// and hidBag.
		views = new ArrayList<Fragment>();
		fragment = new CommentFragment();
		views.add(fragment);
		   fragment = new AtmeFragment();
		views.add(fragment);
		fragment = new ZambiaFragment();
		views.add(fragment);
		 fragment = new OtherFragment();
		views.add(fragment);
		 savemsg = SharedPreferencesManager.getPreferenceSaveMsg(this);
		init(savemsg,slidingTabStrip, view_pager);
		hidBag(savemsg);
		img_close_log.setOnClickListener(this);
		slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Track the current tab so onDestroy saves it and the next visit opens it again.
				savemsg = position;
				hidBag(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Hides the badge of a tab once it is viewed. A null check is needed because initData creates
	 * at most one badge, so the others stay null. Indexes outside 0 to 3 do nothing.
	 */
	private void hidBag(int position){
		HttpLog.Log("position--"+position);
		switch (position) {
		case 0:
				if(badge1!=null){
					badge1.hide();
					
				}
	
			break;
		case 1:
			if(badge2!=null){
				badge2.hide();
				
			}
			break;
		case 2:
			if(badge3!=null){
				badge3.hide();
				
			}
			break;
		case 3:
			
			if(badge4!=null){
				badge4.hide();
				
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Attaches an unread dot to the given tab label. Only indexes 0 to 3 do anything.
	 */
	private void ShowBag(int pos,TextView textView){
		
		switch (pos) {
		case 0:
			badge1 = new BadgeView(MessageActivity.this, textView);
			badge1.setBackgroundResource(R.mipmap.point__s);
			badge1.setBadgeMargin(10, 50);
			badge1.setMaxWidth(15);
			badge1.setMaxHeight(15);
			badge1.show();
			break;
			
		case 1:
			badge2 = new BadgeView(MessageActivity.this, textView);
			badge2.setBackgroundResource(R.mipmap.point__s);
			badge2.setBadgeMargin(10, 50);
			badge2.setMaxWidth(15);
			badge2.setMaxHeight(15);
			badge2.show();
			break;
			
		case 2:
			badge3 = new BadgeView(MessageActivity.this, textView);
			badge3.setBackgroundResource(R.mipmap.point__s);
			badge3.setBadgeMargin(10, 50);
			badge3.setMaxWidth(15);
			badge3.setMaxHeight(15);
			badge3.show();
		break;
		case 3:
			badge4 = new BadgeView(MessageActivity.this, textView);
			badge4.setBackgroundResource(R.mipmap.point__s);
			badge4.setBadgeMargin(10, 50);
			badge4.setMaxWidth(15);
			badge4.setMaxHeight(15);
			badge4.show();
		break;

		default:
			break;
		}
	}
	private void init(int index,PagerSlidingTabStrip pagerSlidingTabStrip, ViewPager viewPager) {
		int length = pagerSlidingTabStrip.getTabCount();
		viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), views));
		viewPager.setCurrentItem(index >= length?length:index);
		pagerSlidingTabStrip.setViewPager(viewPager);
	}
	
	@Override
	void initData() {
		 communcount = SharedPreferencesManager.getPreferenceCommCount(this);
		 repostuncount = SharedPreferencesManager.getPreferenceRepost(this);
		 digguncount = SharedPreferencesManager.getPreferenceDigg(this);
		  otheruncount = SharedPreferencesManager.getPreferenceOther(this);
		  HttpLog.Log("savemsg-----"+savemsg);
		  // The tab last viewed counts as read, so its stored count is ignored.
		  switch (savemsg) {
		case 0:
			communcount=0;
			break;
		case 1:
			repostuncount=0;
			break;
		case 2:
			digguncount=0;
			break;
		case 3:
			otheruncount=0;
			break;
		default:
			break;
		}
		 // At most one badge is shown: the first tab with unread items, checked in order comment,
		 // repost, digg, other.
		 if (communcount!=0) {
		    		ShowBag(0, textcomm);
		    	HttpLog.Log("choice-----11111");
		  } else if (repostuncount!=0) {
			  HttpLog.Log("choice-----2222");
			  ShowBag(1, textbroad);
		  } else if (digguncount!=0) {
			  HttpLog.Log("choice-----333");
			  ShowBag(2, textdiggst);
		  } else if (otheruncount!=0) {
			  HttpLog.Log("choice-----4444");
			  ShowBag(3, textother);
		  }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_log:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Save before super so the last tab selected is kept even when the activity is being torn
		// down.
		SharedPreferencesManager.setPreferenceSaveMsg(this, savemsg);
		super.onDestroy();
	}
}
