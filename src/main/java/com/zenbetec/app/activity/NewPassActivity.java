/*
 * Sets a new password for the phone number passed in the "phone" extra. checkClick keeps the
 * confirm button's colour and isCanlog in step with whether the field holds non-blank text. A tap
 * on the confirm button checks the password rule, MD5-hashes the trimmed text and posts it with
 * the phone number to the reset endpoint. On code "100" the login button appears; the server
 * message, or a fixed error string, is toasted. A checkbox switches the field between visible and
 * masked text.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.slide.IntentUtils;

import org.json.JSONObject;

public class NewPassActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edit_psw;
	private Button btn_login, btn_sure;
	private ImageView img_close_log;
	private CheckBox check_agree;
	private RelativeLayout titlelayout;
	private LoadDialog loadDialog;
	private String phone;
	private RelativeLayout rootlayout;
	private ScrollView scroll_view;
	private RelativeLayout mylayout;
	/**
	 * Written only by checkClick; onClick ignores btn_sure while it is false.
	 */
	private boolean isCanlog=false;
	public NewPassActivity() {
	}

	@Override
	void initView() {
		setContentView(R.layout.newpass, R.layout.title_layout1);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		mylayout=(RelativeLayout) findViewById(R.id.mylayout);
		btn_login = (Button) findViewById(R.id.btn_login);
		rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		check_agree = (CheckBox) findViewById(R.id.check_agree);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		titlelayout.setBackgroundColor(-460552);
		img_close_log.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		// Starts with the same dimmed colour that checkClick uses for an empty field, matching
		// isCanlog's initial false.
		btn_sure.setTextColor(0x60FFFFFF);
		
		edit_psw.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			public void beforeTextChanged(CharSequence charSequence,
					int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the button colour and isCanlog always follow the
				// current text.
				checkClick();
			}
		});
		UtilTools.pullKeywordTop(NewPassActivity.this,
				rootlayout.getId(), btn_login.getId(),
				scroll_view.getId());
		check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the plain characters; unchecked masks them again.
				if (isChecked) {
					// 显示密码
					edit_psw
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					// 隐藏密码
					edit_psw.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});
		mylayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				collapseSoftInputMethod();
				// Returning false leaves the touch unconsumed, so other handling still gets it
				// after the keyboard closes.
				return false;
			}
		});
	}
	
	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(rootlayout,InputMethodManager.SHOW_FORCED);
		// Hides the keyboard through the root layout's window token.
		imm.hideSoftInputFromWindow(rootlayout.getWindowToken(), 0);
	}
	
	private void checkClick() {
		// Trimming makes input made only of spaces count as empty, so the button stays inactive.
		if (TextUtils.isEmpty(edit_psw
				.getText().toString().trim())) {
			btn_sure.setTextColor(0x60FFFFFF);
			isCanlog=false;
		} else {
			isCanlog=true;
			btn_sure.setTextColor(Color.WHITE);
		}
	}
	@Override
	void initData() {
		// A missing extra leaves phone null, and org.json's put with a null value drops the
		// user_mobile key.
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			IntentUtils.startPreviewActivity(this, new Intent(
					this, LogActivity.class));
			break;
		case R.id.btn_sure:
			if(isCanlog){
				if (TextUtils.isEmpty(edit_psw.getText().toString()
						.trim())) {
					Toast.makeText(this, R.string.pswnonenull,
							Toast.LENGTH_SHORT).show();
					break;
				}
				// checkPsw decides the format rule; a failure shows the pawdetail hint and sends
				// nothing.
				if (!UtilTools.checkPsw(edit_psw
						.getText().toString().trim())) {
					Toast.makeText(this, R.string.pawdetail,
							Toast.LENGTH_SHORT).show();
					break;
				}
				try {
					loadDialog = new LoadDialog(
							NewPassActivity.this, R.style.loading,
							getResources().getString(R.string.registing));
					loadDialog.show();
					JSONObject param = new JSONObject();
					param.put("user_mobile",
							phone);
					// Only the MD5 hash of the trimmed password goes into the request.
					String psw = UtilTools
							.getEncoderByMd5(edit_psw
									.getText().toString().trim());
					param.put("user_new_psw", psw);
					LogEntity mLogEntity = new LogEntity();
					new AsyncTaskHttpMessage().getAdressList(
							Constant.RESETPASS, param, mLogEntity,
							"post", this,
							new OnSuccessListener() {
								@Override
								public void onSuccess(Object response, String myresult) {
									loadDialog.dismiss();
									// Both the raw reply and the parsed entity must be present;
									// otherwise the fixed reset error string is shown instead of a
									// server message.
									if (myresult != null
											&& response != null) {
										LogEntity  mLogEntity = (LogEntity)response;
										if (mLogEntity.getCode().equals(
												"100")) {
											// Success reveals btn_login, which opens LogActivity.
											btn_login
													.setVisibility(View.VISIBLE);
											Toast.makeText(NewPassActivity.this,
													mLogEntity.getMsg(), Toast.LENGTH_SHORT)
													.show();
										} else {
											Toast.makeText(NewPassActivity.this,
													mLogEntity.getMsg(), Toast.LENGTH_SHORT)
													.show();
										}
									} else {
										Toast.makeText(NewPassActivity.this,
												R.string.resetpasserro, Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
