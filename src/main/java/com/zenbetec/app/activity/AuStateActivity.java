/*
 * Shows the signed-in user's profile and audit state, and lets the user move on once the server
 * approves the account. initData fills the profile from the serialized "update" extra and styles
 * the message and button from the "austate" extra. The button acts on the current austate:
 * AUDITING asks the server for the latest status, AUDITED opens MainActivity, and AUDIT_FAILED
 * opens AuActivity. austate and the button look are rewritten both by the status callback and by a
 * push broadcast of type "AUDIT". The receiver is registered in initView and unregistered in
 * onDestroy.
 */
package com.zenbetec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.UpdateUserEntity;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;

import java.util.HashMap;

public class AuStateActivity extends BaseActivity implements View.OnClickListener{
	private CircularImageView photo;
	private RelativeLayout titlelayout;
	private ImageView img_close_log;
	private TextView text_name,text_keshi,text_zhiye,text_hospital;
	private UpdateUserEntity updateUserEntity;
	private LogEntity userStatuEntity;
	private TextView au_text;
	private Button btn_refresh;
	/**
	 * Audit state compared against UNAUDIT, AUDITING, AUDITED and AUDIT_FAILED; null when the
	 * extra is absent. onClick reads it, and both getStatu's callback and MessageReceiver
	 * overwrite it, so the next click follows the newest state.
	 */
	private String austate;
	private LoadDialog loadDialog;
	private HashMap<String,String> map;
	private MessageReceiver mMessageReceiver;

	@Override
	void initView() {
		setContentView(R.layout.austate,R.layout.title_layout1);
		photo=(CircularImageView)findViewById(R.id.photo);
		img_close_log=(ImageView)findViewById(R.id.img_close_log);
		text_name=(TextView)findViewById(R.id.text_name);
		text_keshi=(TextView)findViewById(R.id.text_keshi);
		text_zhiye=(TextView)findViewById(R.id.text_zhiye);
		text_hospital=(TextView)findViewById(R.id.text_hospital);
		btn_refresh=(Button)findViewById(R.id.btn_refresh);
		titlelayout=(RelativeLayout)findViewById(R.id.titlelayout);
		au_text=(TextView)findViewById(R.id.au_text);
		btn_refresh.setOnClickListener(this);
		img_close_log.setVisibility(View.INVISIBLE);
		titlelayout.setBackgroundColor(Color.WHITE);
		registerMessageReceiver();
	}


	@Override
	void initData() {
		// The "update" extra is required here because its data is dereferenced without a null
		// check.
		updateUserEntity=(UpdateUserEntity) getIntent().getSerializableExtra("update");
		austate=getIntent().getStringExtra("austate");
		Picasso.with(this).load(updateUserEntity.getData().getUser_avatar_src().getAttach_save_url()).into(photo);
		text_name.setText(updateUserEntity.getData().getUser_name());
		text_keshi.setText(updateUserEntity.getData().getUser_department());
		text_zhiye.setText(updateUserEntity.getData().getUser_title());
		text_hospital.setText(updateUserEntity.getData().getUser_hospital());
		// A null state or any other value, such as AUDITED or UNAUDIT, leaves the layout's default
		// text and button style.
		if(austate!=null){
			if(austate.equals("AUDITING")){
				au_text.setText(getResources().getString(R.string.auing));
				btn_refresh.setTextColor(0xff1bbe9f);
				btn_refresh.setBackgroundResource(R.drawable.aufresh);
				
			}else if(austate.equals("AUDIT_FAILED")){
				btn_refresh.setBackgroundResource(R.mipmap.loginregbtn);
				btn_refresh.setTextColor(Color.WHITE);
				au_text.setText(getResources().getString(R.string.aufail));
				btn_refresh.setText(getResources().getString(R.string.auagin));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_refresh:
			// With a null or UNAUDIT state the click does nothing.
			if(austate!=null){
				if(austate.equals("AUDITING")){
					// The dialog is created before getStatu, so the callback's dismiss always has
					// a dialog to close.
					loadDialog=new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
					loadDialog.show();
					getStatu();
				}else if(austate.equals("AUDITED")){
					this.startActivity(new Intent(this,MainActivity.class));
					finish();
				}else if(austate.equals("AUDIT_FAILED")){
					this.startActivity(new Intent(this,AuActivity.class));
					finish();
				}
			}
			break;

		}		
	}

	private void getStatu() {
		userStatuEntity=new LogEntity();
		// The mobile number is the only query value; Constant.getUserstatu builds the GET URL from
		// this map.
		map=new HashMap<String,String>();
		map.put("user_mobile", updateUserEntity.getData().getUser_mobile());
		new AsyncTaskHttpMessage().getAdressList(Constant.getUserstatu(map), null, userStatuEntity, "get", this,
				 new OnSuccessListener() {
					
					@Override
					public void onSuccess(Object object, String myresult) {
						// The dialog is dismissed first so it closes on every reply, including a
						// null entity or an error code.
						loadDialog.dismiss();
						userStatuEntity=(LogEntity) object;
						if(userStatuEntity!=null){
							if(userStatuEntity.getCode().equals("100")){
								// Storing the state before the branches means a later click
								// follows it. For example, a reply of "AUDITED" makes the next
								// click open MainActivity, and "UNAUDIT" makes the button do
								// nothing.
								austate=userStatuEntity.getData().getUser_audit_status();
								if(userStatuEntity.getData().getUser_audit_status().equals("UNAUDIT")){
									HttpLog.Log("UNAUDIT");
								}else if(userStatuEntity.getData().getUser_audit_status().equals("AUDITING")){
									au_text.setText(getResources().getString(R.string.auing));
									btn_refresh.setText(getResources().getString(R.string.refreshstate));
									HttpLog.Log("AUDITING");
									btn_refresh.setBackgroundResource(R.drawable.aufresh);
									btn_refresh.setTextColor(0xff1bbe9f);
								}else if(userStatuEntity.getData().getUser_audit_status().equals("AUDITED")){
									HttpLog.Log("AUDITED");
									// The approval is persisted so later launches can see it
									// without another request.
									SharedPreferencesManager.setPreferenceUserAu(AuStateActivity.this, "AUDITED");
									au_text.setText(getResources().getString(R.string.ausucess));
									btn_refresh.setBackgroundResource(R.mipmap.loginregbtn);
									btn_refresh.setText(getResources().getString(R.string.startmain));
									btn_refresh.setTextColor(Color.WHITE);
								}else if(userStatuEntity.getData().getUser_audit_status().equals("AUDIT_FAILED")){
									au_text.setText(getResources().getString(R.string.aufail));
									btn_refresh.setText(getResources().getString(R.string.auagin));
									btn_refresh.setBackgroundResource(R.mipmap.loginregbtn);
									btn_refresh.setTextColor(Color.WHITE);
									HttpLog.Log("AUDIT_FAILED");
								}
							}else if(userStatuEntity.getCode().equals("300")){
								Toast.makeText(AuStateActivity.this,getResources().getString(R.string.nouser), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(AuStateActivity.this,getResources().getString(R.string.servererro), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority only orders this receiver among ordered-broadcast receivers of the same
		// action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(Constant.MESSAGE_RECEIVED_TYPE);
		// Only senders that hold the app's signature permission reach it, so no other app can
		// mark the user audited.
		registerReceiver(mMessageReceiver, filter, com.zenbetec.app.Manifest.permission.JPUSH_MESSAGE, null);
	}
	
	public class  MessageReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(Constant.MESSAGE_RECEIVED_TYPE.equals(intent.getAction())){
				String messge=intent.getStringExtra("type");
				if(!TextUtils.isEmpty(messge)){
					// An "AUDIT" message is treated as approval: it shows a toast, clears the push
					// notifications, and sets the same state, preference and button look as an
					// AUDITED server reply.
					if(messge.equals("AUDIT")){
						setCostomMsg();
						JPushInterface.clearAllNotifications(AuStateActivity.this);
						austate="AUDITED";
						SharedPreferencesManager.setPreferenceUserAu(AuStateActivity.this, "AUDITED");
						au_text.setText(getResources().getString(R.string.ausucess));
						btn_refresh.setBackgroundResource(R.mipmap.loginregbtn);
						btn_refresh.setText(getResources().getString(R.string.startmain));
						btn_refresh.setTextColor(Color.WHITE);
					}
				}
			}
		}
		
	}
	private void setCostomMsg(){
		Toast.makeText(AuStateActivity.this, getResources().getString(R.string.ADUDI), Toast.LENGTH_SHORT).show();
	}
	
	// All keys are swallowed while waiting for the audit result
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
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

	@Override
	protected void onDestroy() {
		// This unregister balances the registration in initView; without it the activity would
		// leak the receiver.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
}
