/*
 * Hosts the main screen after login: a two-page pager of fragments switched by bottom icons, plus
 * push setup and push-message handling. Fragments, or other code, register callback listeners
 * through setters, and this class calls them when an icon is tapped or a push broadcast arrives.
 * The push alias is the saved user id, tagged "login". The back key sends the task to the home
 * screen instead of closing it, and an activity result of type "finish" returns the user to the
 * login screen.
 */
package com.zenbetec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.MyPageAdapter;
import com.zenbetec.app.fragment.ActionSheet;
import com.zenbetec.app.fragment.ButtomDialogFragment;
import com.zenbetec.app.fragment.FragmentMyinfo;
import com.zenbetec.app.fragment.FragmentSaid;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.CommandListener;
import com.zenbetec.app.model.CommandinfoListener;
import com.zenbetec.app.util.ExampleUtil;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.MyviewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends FragmentActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
	private ImageView img_yishuo, img_more, img_person;
	private CommandListener mCommandListener;
	private CommandinfoListener commandinfoListener;
	private MyPageAdapter myPageAdapter;
	private MyviewPager viewpager_main;
	private ArrayList<Fragment> views;
	/**
	 * Index of the page now shown; the first icon tap checks it to decide whether to run the
	 * command listener.
	 */
	private int currIndex;
	private Fragment mFragmentSaid, mFragmentMyinfo;
	private View view;
	private String myinfo;

	/**
	 * True only between onResume and onPause; it is public and static so that other code can see
	 * whether this screen is visible.
	 */
	public static boolean isForeground = false;
	/**
	 * Action of the in-app broadcast that carries a received push message; the receiver below
	 * filters on it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.zenbetec.app.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_EXTRAS1="CONTENT_TYPE";

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			}
		}
	};
	private MessageReceiver mMessageReceiver;
	private boolean isWaitingExit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Views must exist before the receiver can deliver messages, so initView runs first; the
		// receiver registered here is removed in onDestroy.
		initView();
		registerMessageReceiver();
		initData();
	}

	private void initView() {
		viewpager_main = (MyviewPager) findViewById(R.id.viewpager_main);
		img_yishuo = (ImageView) findViewById(R.id.img_yishuo);
		img_more = (ImageView) findViewById(R.id.img_more);
		img_person = (ImageView) findViewById(R.id.img_person);

		mFragmentSaid = new FragmentSaid();
		mFragmentMyinfo = new FragmentMyinfo();

		// 不重复加载
		mFragmentSaid.setRetainInstance(true);
		mFragmentMyinfo.setRetainInstance(true);

		views = new ArrayList<Fragment>();
		views.add(mFragmentSaid);
		views.add(mFragmentMyinfo);

		myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), views);

		// With two pages, a limit of one keeps both fragments alive whichever page is shown.
		viewpager_main.setOffscreenPageLimit(1);
		viewpager_main.setAdapter(myPageAdapter);
		viewpager_main.setCurrentItem(0, false);

		viewpager_main.setOnPageChangeListener(new MyOnPageChangeListener());
		img_yishuo.setOnClickListener(MainActivity.this);
		img_person.setOnClickListener(MainActivity.this);
		img_more.setOnClickListener(MainActivity.this);
	}

	private void initData() {
		Set<String> set = new HashSet<String>();
		set.add("login");
		// Sets the push alias to the stored user id and the tag set to the single value "login".
		JPushInterface.setAliasAndTags(MainActivity.this, SharedPreferencesManager.getPreferenceUserId(this),
				set);

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Swipes and icon taps both end here, so the icon images and currIndex stay in step
			// with the visible page.
			checkFragmenet(index);
			switch (index) {
			case 0:
				HttpLog.Log("" + index);
				break;
			}
			currIndex = index;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_yishuo:
			// Tapping the first icon while already on page 0 runs the registered command before
			// reselecting the page.
			if (currIndex == 0) {
				if (mCommandListener != null) {
					mCommandListener.execute();
				}
			}
			viewpager_main.setCurrentItem(0, false);
			break;
		case R.id.img_more:
			// Fast repeated taps are ignored, so only one bottom dialog opens.
			if (!UtilTools.isFastDoubleClick()) {
				ButtomDialogFragment dialog = ButtomDialogFragment.newInstance("nosahre");
				dialog.show(getSupportFragmentManager(), "dialog");
			}

			break;
		case R.id.img_person:
			if (commandinfoListener != null) {
				// The info listener is told a type of 1 with an empty content type before the
				// pager moves to page 1.
				commandinfoListener.execute(1, "");
			}
			viewpager_main.setCurrentItem(1, false);

			break;
		}

	}

	/**
	 * Shows an action sheet with fixed titles; the two callbacks below do nothing.
	 */
	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("Cancel")
				.setOtherButtonTitles("Item1", "Item2", "Item3", "Item4")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	public void setCommandlistener(CommandListener mCommandListener) {
		this.mCommandListener = mCommandListener;
	}

	public void setCommandinfoListener(CommandinfoListener commandinfoListener) {
		this.commandinfoListener = commandinfoListener;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
	}

	/**
	 * Index 0 highlights the post icon and 1 highlights the person icon; other values change
	 * nothing.
	 */
	private void checkFragmenet(int index) {
		switch (index) {
		case 0:
			img_yishuo.setImageResource(R.mipmap.post_hover);
			img_person.setImageResource(R.mipmap.me);
			break;
		case 1:
			img_yishuo.setImageResource(R.mipmap.post);
			img_person.setImageResource(R.mipmap.me_press);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key leaves for the home screen; the other keys keep their usual work.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Starting the home launcher as a new task puts the app in the background while this
		// activity stays alive; returning true consumes the key.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		return true;
	}

	@Override
	protected void onResume() {
		// isForeground is updated before the push and analytics sessions are resumed, and cleared
		// again in onPause.
		isForeground = true;
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The high priority and the JPUSH_MESSAGE permission mean the receiver accepts the
		// broadcast only from senders that hold that permission.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter, com.zenbetec.app.Manifest.permission.JPUSH_MESSAGE, null);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				String contenttype=intent.getStringExtra(KEY_EXTRAS1);
				StringBuilder showMsg = new StringBuilder();
				// For content type "FANS" and message "hi" this builds "FANS:\nmessage : hi\n";
				// extras are appended only when not empty.
				showMsg.append(contenttype+":"+"\n"+KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());

				HttpLog.Log(showMsg.toString());
				// Without a registered info listener the message is only logged, and the fans flag
				// is not set either.
				if (commandinfoListener != null) {
					commandinfoListener.execute(0, contenttype);
					if(!TextUtils.isEmpty(contenttype)){
						// Only a non-empty content type equal to "FANS" stores the fans flag as 1.
						if(contenttype.equals("FANS")){//有粉丝了
							SharedPreferencesManager.setPreferenceFans(MainActivity.this, 1);
						}
					}
				}
			}
		}
	}

	private void setCostomMsg(String msg) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result whose "type" extra is "finish" opens the login screen and closes this
		// one; the last type read is kept in the type field.
		if(resultCode == RESULT_OK){
			type = data.getStringExtra("type");
			HttpLog.Log("type-------------" + type);
			if(!TextUtils.isEmpty(type) && type.equals("finish")){
				startActivity(new Intent(MainActivity.this, LogActivity.class));
				finish();
			}
		}
	}
	
	String type;

}
