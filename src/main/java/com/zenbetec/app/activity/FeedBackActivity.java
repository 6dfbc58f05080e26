/*
 * Collects free-text feedback and posts it with the user's stored name and mobile, the screen
 * size, device model, OS release and app version. A tap on the post button checks the text, shows
 * a loading dialog and calls posData. Its reply callback or catch block dismisses the dialog and
 * reports the result in a toast.
 */
package com.zenbetec.app.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.FeedBackEntity;
import com.zenbetec.app.entity.UpdateUserEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;

import org.json.JSONObject;

/**
 * 反馈
 * */
public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edit_content;
	private RelativeLayout titlelayout;
	private ImageView img_close_log;
	private TextView titlename;
	private Button btn_post;
	private FeedBackEntity feedBackEntity;
	private LoadDialog loadDialog;
	/**
	 * Raw user JSON read from preferences; posData parses it with Gson to get the name and mobile.
	 */
	private String userresult;
	private ScrollView scroll_view;
	private LinearLayout rootlayout;

	@Override
	void initView() {
		setContentView(R.layout.feedback, R.layout.title_layout1);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		rootlayout = (LinearLayout) findViewById(R.id.rootlayout);
		btn_post = (Button) findViewById(R.id.btn_post);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		titlename = (TextView) findViewById(R.id.titlename);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		edit_content = (EditText) findViewById(R.id.edit_content);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		// 返回的单击事件
		img_close_log.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		img_close_log.setImageResource(R.mipmap.back);
		// 软键盘监听上推
		UtilTools.pullKeywordTop(FeedBackActivity.this,
				rootlayout.getId(), btn_post.getId(),
				scroll_view.getId());
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.feed));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_post:
				// Text that is empty after trimming only shows a hint; no dialog appears and
				// nothing is sent.
				if(TextUtils.isEmpty(edit_content.getText().toString().trim())){
					Toast.makeText(FeedBackActivity.this,getResources().getString(R.string.plputbody),Toast.LENGTH_SHORT).show();
				}else {
					loadDialog = new LoadDialog(FeedBackActivity.this,
							R.style.loading, getResources().getString(R.string.registing));
					loadDialog.show();
					// posData must run after the dialog is created, because both its callback and
					// its catch block dismiss loadDialog.
					posData();
				}
				break;
			case R.id.img_close_log:
				finish();
				break;
		}
	}

	private void posData(){
		feedBackEntity = new FeedBackEntity();
		userresult = SharedPreferencesManager.getPreferenceUserData(FeedBackActivity.this);
		Gson gson = new Gson();
		
		// The stored user JSON supplies name and mobile. If nothing is stored, Gson returns null,
		// the exception is caught below, nothing is sent and the post is reported as failed.
		UpdateUserEntity updateUserEntity = gson.fromJson(userresult,UpdateUserEntity.class);
		try {
			JSONObject param = new JSONObject();
			param.put("fb_user_id", SharedPreferencesManager.getPreferenceUserId(FeedBackActivity.this));
			param.put("fb_user_name", updateUserEntity.getData().getUser_name());
			param.put("fb_user_mobile", updateUserEntity.getData().getUser_mobile());
			// The trimmed text is sent, so leading and trailing whitespace never reaches the
			// server.
			param.put("fb_content", edit_content.getText().toString().trim());
			
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			
			// Sent as width x height in pixels, for example 1080x1920.
			param.put("fb_phone_resolution", width + "x" + height);
			param.put("fb_phone_model",Build.MODEL);
			param.put("fb_phone_os_info", "Android " + Build.VERSION.RELEASE);
			// If the package lookup fails, info stays null and reading versionName throws; the
			// outer catch then dismisses the dialog and shows the failure toast.
			PackageInfo info = null;
            PackageManager manager = getPackageManager();
			try {
				info = manager.getPackageInfo(getPackageName(),0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			param.put("fb_app_version", String.valueOf(info.versionName));
			new AsyncTaskHttpMessage().getAdressList(Constant.FEEDBACK,
					param, feedBackEntity, "post", this,
					new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String result) {
							HttpLog.Log("11111111111=="+result);
							// The dialog closes first; when result is null nothing else happens,
							// so no toast appears.
							loadDialog.dismiss();
							if (result != null) {
								feedBackEntity = (FeedBackEntity) object;
								if (feedBackEntity != null) {
									// Only code 100 counts as success and clears the input so the
									// same text is not posted twice; every other code shows the
									// generic failure text.
									if (feedBackEntity.getCode().equals("100")) {
										Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.putsuccess), Toast.LENGTH_SHORT).show();
										edit_content.setText("");
									} else {
										Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.puttfail), Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.neteroo), Toast.LENGTH_SHORT).show();
								}

							}
						}
					});
		} catch (Exception e ) {
			// Any exception while building or sending the request ends here, so the dialog still
			// closes and the user sees the failure text.
			e.printStackTrace();
			loadDialog.dismiss();
			Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.puttfail), Toast.LENGTH_SHORT).show();
		}
	}
}
