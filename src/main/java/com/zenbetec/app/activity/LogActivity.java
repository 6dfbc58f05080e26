/*
 * Runs the phone-and-password login screen and then routes the user according to the server's
 * audit status for that phone. Text watchers keep a ready flag and the login button's text colour
 * in step with both fields. A valid tap posts the credentials; a success stores the session in
 * shared preferences and fills fields that the status request reads afterwards. The status reply
 * then opens the audit screen, the audit-state screen or the main screen, so the login request
 * must finish before the status request is sent.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.entity.UpdateUserEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LogActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_close_log;
	private Button btn_login;
	private TextView righttext, textforgetpass;
	private LoadDialog loadDialog;
	/**
	 * Set only by checkClick; the login button does nothing while this is false.
	 */
	private boolean isCanlog = false;
	/**
	 * Query parameters for the status request, rebuilt on each call to getStatu.
	 */
	private HashMap<String, String> map;
	private EditText edit_phone, edit_psw;
	private ImageView imglog;
	/**
	 * User id from the last successful login, passed to the main screen as "userid".
	 */
	private String USERID;
	private LogEntity userStatuEntity;
	/**
	 * Raw JSON of the last successful login reply; getStatu parses it again into an
	 * UpdateUserEntity for the audit-state screen.
	 */
	private String userresult;
	private RelativeLayout titlelayout, mylayout, rootlayout;
	private ScrollView scroll_view;

	@Override
	void initView() {
		setContentView(R.layout.login, R.layout.title_layout1);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		mylayout = (RelativeLayout) findViewById(R.id.mylayout);
		rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		righttext = (TextView) findViewById(R.id.righttext);
		textforgetpass = (TextView) findViewById(R.id.textforgetpass);
		btn_login = (Button) findViewById(R.id.btn_login);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		imglog = (ImageView) findViewById(R.id.imglog);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		titlelayout.setBackgroundColor(0xFFF8F8F8);
		img_close_log.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		righttext.setOnClickListener(this);
		textforgetpass.setOnClickListener(this);
		// Semi-transparent white text marks the button as not ready until checkClick sees both
		// fields filled.
		btn_login.setTextColor(0x60FFFFFF);
		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit rechecks both fields, so clearing either one makes the button inactive
				// again.
				checkClick();
			}
		});

		edit_psw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkClick();
			}
		});
		mylayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so views under mylayout still
				// receive it after the keyboard is hidden.
				collapseSoftInputMethod();
				return false;
			}
		});

		UtilTools.pullKeywordTop(this, rootlayout.getId(),
				textforgetpass.getId(), scroll_view.getId());

	}
	
	
	/**
	 * Hides the soft keyboard through the root layout's window token; it is called on every touch
	 * inside mylayout.
	 */
	public void collapseSoftInputMethod()
    {
        InputMethodManager imm =(InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput( rootlayout, InputMethodManager.SHOW_FORCED );
        imm.hideSoftInputFromWindow(rootlayout.getWindowToken(), 0);
    }

	/**
	 * Both fields are trimmed first, so a phone of "   " counts as empty: the flag becomes false
	 * and the text stays dimmed.
	 */
	private void checkClick() {
		if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
			btn_login.setTextColor(0x60FFFFFF);
			isCanlog = false;
		} else if (TextUtils.isEmpty(edit_psw.getText().toString().trim())) {
			btn_login.setTextColor(0x60FFFFFF);
			isCanlog = false;
		} else {
			isCanlog = true;
			btn_login.setTextColor(Color.WHITE);
		}
	}

	@Override
	void initData() {
		righttext.setVisibility(View.VISIBLE);
		righttext.setTextColor(0xFF666666);
		// The right-hand title text serves as the register link handled in onClick.
		righttext.setText(getResources().getString(R.string.regist));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_log:
			this.finish();
			break;
		case R.id.righttext:
			Intent intent = new Intent(LogActivity.this, RegistActivity.class);
			IntentUtils.startPreviewActivity(this, intent);
			break;
		case R.id.btn_login:
			// A tap while the fields are incomplete is ignored without a message; otherwise the
			// phone and password formats are checked and the first failure shows its own toast.
			if (isCanlog) {
				if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
					Toast.makeText(this, R.string.phonenonenull,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (!UtilTools.checkPhone(edit_phone.getText()
						.toString().trim())) {
					Toast.makeText(this, R.string.phonewrong,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (TextUtils.isEmpty(edit_psw.getText()
						.toString().trim())) {
					Toast.makeText(this, R.string.pswnonenull,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (!UtilTools.checkPsw(edit_psw.getText()
						.toString().trim())) {
					Toast.makeText(this, R.string.pawdetail,
							Toast.LENGTH_SHORT).show();
					return;
				}else{
				// The dialog stays open across both network requests; the callbacks of goLog and
				// getStatu each dismiss it.
				loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.loging));
				loadDialog.show();
				goLog();
				}

			}
			break;
		case R.id.textforgetpass:
			Intent forgetPassIntent = new Intent(LogActivity.this,
					ForgetPassActivity.class);
			IntentUtils.startPreviewActivity(this, forgetPassIntent);
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the trimmed phone as a GET query and branches on the reply's audit status; it relies
	 * on userresult and USERID, which goLog sets before calling it.
	 */
	private void getStatu() {
		userStatuEntity = new LogEntity();
		map = new HashMap<String, String>();
		map.put("user_mobile", edit_phone.getText().toString().trim());
		new AsyncTaskHttpMessage().getAdressList(Constant.getUserstatu(map),
				null, userStatuEntity, "get", this, new OnSuccessListener() {

					@Override
					public void onSuccess(Object typeClass, String myresult) {
						userStatuEntity = (LogEntity) typeClass;
						loadDialog.dismiss();
						if (userStatuEntity != null) {
							// Code "100" means a status came back; a status other than the four
							// handled values does nothing.
							if (userStatuEntity.getCode().equals("100")) {
								if (userStatuEntity.getData()
										.getUser_audit_status()
										.equals("UNAUDIT")) {
									HttpLog.Log("UNAUDIT");
									Intent intent = new Intent(LogActivity.this, AuActivity.class);
									startActivity(intent);
								} else if (userStatuEntity.getData()
										.getUser_audit_status()
										.equals("AUDITING")) {
									Gson gson = new Gson();
									UpdateUserEntity entity = gson.fromJson(
											userresult,
											UpdateUserEntity.class);
									Intent intent = new Intent(LogActivity.this,
											AuStateActivity.class);
									intent.putExtra("update", entity);
									intent.putExtra("austate", "AUDITING");
									startActivity(intent);
									HttpLog.Log("AUDITING");
								} else if (userStatuEntity.getData()
										.getUser_audit_status()
										.equals("AUDITED")) {
									HttpLog.Log("AUDITED");
									// Only the AUDITED branch records the state and closes this
									// screen, so in the other cases the login screen stays on the
									// back stack.
									SharedPreferencesManager
											.setPreferenceUserAu(LogActivity.this,
													"AUDITED");
									Intent mIntent = new Intent(LogActivity.this,
											MainActivity.class);
									mIntent.putExtra("userid", USERID);
									IntentUtils.startPreviewActivity(
											LogActivity.this, mIntent);
									LogActivity.this.finish();
								} else if (userStatuEntity.getData()
										.getUser_audit_status()
										.equals("AUDIT_FAILED")) {
									Gson gson = new Gson();
									UpdateUserEntity entity = gson.fromJson(
											userresult,
											UpdateUserEntity.class);
									Intent intent = new Intent(LogActivity.this,
											AuStateActivity.class);
									intent.putExtra("update", entity);
									intent.putExtra("austate", "AUDIT_FAILED");
									startActivity(intent);
									HttpLog.Log("AUDIT_FAILED");
								}

							} else if (userStatuEntity.getCode().equals("300")) {
								Toast.makeText(LogActivity.this, "\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(LogActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
							}

						}

					}
				});

	}

	/**
	 * Builds the login body from the trimmed phone, an MD5 hash of the trimmed password and the
	 * password login type. It adds the local IP only when one can be read.
	 */
	private void goLog() {
		try {

			JSONObject param = new JSONObject();
			param.put("user_mobile", edit_phone.getText().toString().trim());
		
			String psw = UtilTools.getEncoderByMd5(edit_psw.getText()
					.toString().trim());
			param.put("user_psw", psw);
			param.put("login_type", Constant.LOGTYPE_PSW);
			if (!TextUtils.isEmpty(UtilTools.getLocalIpAddress(this))) {
				param.put("login_ip", UtilTools.getLocalIpAddress(this));
			}
			final LogEntity mLogEntity = new LogEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.LOG_URL, param,
					mLogEntity, "post", this, new OnSuccessListener() {

						@Override
						public void onSuccess(Object typeClass, String myresult) {
							// A null reply leaves the screen idle with the dialog closed and no
							// message.
							loadDialog.dismiss();
							if (myresult != null) {

								final LogEntity mLogEntity = (LogEntity) typeClass;
								if (mLogEntity != null) {
									if (mLogEntity.getCode().equals("100")) {
										// the response carries the access token, so it is not logged
										HttpLog.Log("bababab==" + mLogEntity.getCode());
										// The raw reply, user id, user name and access token are
										// all saved before the status request starts.
										userresult = myresult;
										SharedPreferencesManager
												.setPreferenceUserData(LogActivity.this,
														myresult);
										SharedPreferencesManager
												.setPreferenceUserId(LogActivity.this,
														mLogEntity.getData()
																.getUser_id());
										SharedPreferencesManager
												.setPreferenceUsername(
														LogActivity.this, mLogEntity
																.getData()
																.getUser_name());
										SharedPreferencesManager
												.setPreferenceToken(LogActivity.this,
														mLogEntity.getData()
																.getAccess_token());
										USERID = mLogEntity.getData()
												.getUser_id();
										getStatu();

									} else if (mLogEntity.getCode().equals(
											"400")) {
										// Codes "400" and "401" show the server's own message;
										// other codes show nothing.
										Toast.makeText(LogActivity.this,
												mLogEntity.getMsg(),
												Toast.LENGTH_SHORT).show();
									} else if (mLogEntity.getCode().equals(
											"401")) {
										Toast.makeText(LogActivity.this,
												mLogEntity.getMsg(),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
		} catch (Exception e) {
			// A failure while building or sending the request is only printed, and the loading
			// dialog stays open.
			e.printStackTrace();
		}
	}

}
