/*
 * Runs the password-recovery step: the user enters a phone number, requests an SMS code through
 * SMSSDK, types the code, and submits it for verification. Text watchers on both fields call
 * checkClick, which sets isCanlog and dims or brightens the submit button. SMSSDK reports each
 * request later through the EventHandler eh, which turns outcomes into message codes for mHandler.
 * eh is registered in initData and unregistered in onDestroy, so code requests and submissions
 * only get answers between those two calls. When the code is verified, mHandler opens
 * NewPassActivity with the phone number.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zenbetec.app.R;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.util.SmsBtnUtil;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.slide.IntentUtils;

/**
 * 找回密码界面
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_login;
    private ImageView img_close_log;
    private ScrollView scroll_view;
    private EditText edit_phone;
    private RelativeLayout rootlayout, titlelayout, mylayout;
    private EditText edit_sms_code;
    private EditText sms_code;
    private Button btn_sms;
    /**
     * Message codes sent from eh to mHandler: 1 after a successful code submission, 2 after a code
     * was sent, 3 for any failed SMS event.
     */
    public static final int PUTSMSSUCCESS = 1, GETSMSSUCCESS = 2, SMSSEROO = 3;

    /**
     * Created anew on each submit in onClick and null until the first submit, which is why eh
     * checks it before dismissing.
     */
    private LoadDialog loadDialog;

    @Override
    void initView() {
        setContentView(R.layout.forget, R.layout.title_layout1);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        btn_login = (Button) findViewById(R.id.btn_login);
        rootlayout = findViewById(R.id.rootlayout);
        btn_sms = findViewById(R.id.btn_sms);
        scroll_view = findViewById(R.id.scroll_view);
        edit_phone = findViewById(R.id.edit_phone);
        edit_sms_code = findViewById(R.id.sms_code);
        titlelayout = findViewById(R.id.titlelayout);
        mylayout = findViewById(R.id.mylayout);
        titlelayout.setBackgroundColor(0xfff8f8f8);
        img_close_log.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_sms.setOnClickListener(this);
        // Starts the button dimmed (white with alpha 0x60) because both fields are empty at
        // creation; checkClick later switches it to opaque white.
        btn_login.setTextColor(Color.parseColor("#60FFFFFF"));
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClick();
            }
        });
        edit_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClick();
            }
        });
        // Touching the content area hides the keyboard; returning false lets the touch go on to
        // other handlers, so scrolling and child clicks still work.
        mylayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapseSoftInputMethod();
                return false;
            }
        });
        UtilTools.pullKeywordTop(this, rootlayout.getId(), btn_login.getId(), scroll_view.getId());
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(rootlayout, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(rootlayout.getWindowToken(), 0);
    }

    @Override
    void initData() {
        SMSSDK.registerEventHandler(eh);
    }

    /**
     * True only while both the phone and code fields hold non-blank text; gates the submit branch
     * in onClick.
     */
    private boolean isCanlog = false;

    /**
     * Recomputes isCanlog and the button colour from both fields after every edit. Example: phone
     * "13800000000" with an empty code gives false and the dim colour; typing one code digit gives
     * true and opaque white. Whitespace-only text counts as empty because of trim.
     */
    private void checkClick() {
        if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
            btn_login.setTextColor(Color.parseColor("#60FFFFFF"));
            isCanlog = false;
        } else {
            if (TextUtils.isEmpty(edit_sms_code.getText().toString().trim())) {
                btn_login.setTextColor(Color.parseColor("#60FFFFFF"));
                isCanlog = false;
            } else {
                isCanlog = true;
                btn_login.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_log:
                finish();
                break;
            // Checks the phone before requesting a code. Only when both checks pass does the
            // button get its SmsBtnUtil state and the SDK request start, with "86" passed as the
            // country code argument. The result arrives later in eh.
            case R.id.btn_sms:
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    Toast.makeText(this, R.string.phonenonenull, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UtilTools.checkPhone(edit_phone.getText().toString().trim())) {
                    Toast.makeText(this, R.string.phonewrong, Toast.LENGTH_SHORT).show();

                    return;
                }
                SendSms();
                SMSSDK.getVerificationCode("86", edit_phone.getText().toString().trim());
                break;
            case R.id.btn_login:
                // When isCanlog is false the tap does nothing. Otherwise the phone format is
                // checked again, because isCanlog only tests for emptiness. Then the loading
                // dialog is shown and the code is submitted; eh dismisses the dialog on failure,
                // and mHandler does so on success.
                if (isCanlog) {
                    if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                        Toast.makeText(this, R.string.phonenonenull, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!UtilTools.checkPhone(edit_phone.getText().toString().trim())) {
                        Toast.makeText(this, R.string.phonewrong, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(edit_sms_code.getText().toString().trim())) {
                        Toast.makeText(this, R.string.smsswrong, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
                    loadDialog.show();
                    SMSSDK.submitVerificationCode("86", edit_phone.getText().toString().trim(), edit_sms_code.getText().toString().trim());

                }
                break;
        }
    }

    // 设置验证码按钮状态
    private void SendSms() {
        SmsBtnUtil.setSmsButton(btn_sms);
    }


    /**
     * Created on the thread that builds the activity, so messages from eh are handled on the main
     * thread, where toasts and activity starts belong.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SMSSEROO:
                    Toast.makeText(ForgetPassActivity.this, getResources().getString(R.string.smsseroo), Toast.LENGTH_SHORT).show();
                    break;
                case PUTSMSSUCCESS:
                    loadDialog.dismiss();
                    Intent intent = new Intent(ForgetPassActivity.this, NewPassActivity.class);
                    intent.putExtra("phone", edit_phone.getText().toString().trim());
                    IntentUtils.startPreviewActivity(ForgetPassActivity.this, intent);
                    break;
                case GETSMSSUCCESS:
                    Toast.makeText(ForgetPassActivity.this, R.string.smssendsuccess, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Maps SDK callbacks to handler messages: a completed submit becomes PUTSMSSUCCESS, a
     * completed code request becomes GETSMSSUCCESS, and any non-complete result becomes SMSSEROO
     * after the loading dialog is dismissed. Completed events of other types send nothing.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    mHandler.sendEmptyMessage(PUTSMSSUCCESS);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    mHandler.sendEmptyMessage(GETSMSSUCCESS);
                }
            } else {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                mHandler.sendEmptyMessage(SMSSEROO);
                HttpLog.Log("asdasdsda");
                ((Throwable) data).printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the SDK stops delivering events to this
        // finished activity.
        SMSSDK.unregisterEventHandler(eh);
    }
}
