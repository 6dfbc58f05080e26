/*
 * Runs registration by phone number, password, SMS code and an agreement checkbox. Every edit or
 * checkbox change calls checkClick, which sets isCanlog and the register button's text color. The
 * SMS button validates the phone, hands btn_sms to SmsBtnUtil and asks SMSSDK for a code. The
 * register button validates again and submits the code to SMSSDK. The SDK reports back through eh,
 * which posts a message to mHandler. On a verified code, mHandler posts the phone, the MD5 of the
 * password and the local IP to Constant.REGIST_URL. On response code "100" it stores the user in
 * SharedPreferences and opens AuActivity. eh is registered in initData and unregistered in
 * onDestroy.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zenbetec.app.R;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.SmsBtnUtil;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.slide.IntentUtils;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_close_log;
    private Button btn_login, btn_sms;
    private EditText edit_phone, edit_sms_code, edit_psw;
    private LoadDialog loadDialog;
    private TextView righttext;
    private ScrollView scroll_view;
    private RelativeLayout rootlayout, rootlayout2, titlelayout;
    private CheckBox check_agree;
    /**
     * Message ids that eh posts to mHandler; they only need to differ from each other.
     */
    public static final int PUTSMSSUCCESS = 0x0001;
    public static final int GETSMSSUCCESS = 0x0002;
    public static final int SMSSEROO = 0x0003;
    /**
     * Set only by checkClick; starts false, so register taps do nothing until every field is
     * filled and the box is checked.
     */
    private boolean isCanlog = false;
    private boolean isVisiblePass;

    @Override
    void initView() {
        setContentView(R.layout.regist, R.layout.title_layout1);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        check_agree = (CheckBox) findViewById(R.id.check_agree);
        btn_login = (Button) findViewById(R.id.btn_login);
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        rootlayout2 = (RelativeLayout) findViewById(R.id.rootlayout2);
        righttext = (TextView) findViewById(R.id.righttext);
        btn_sms = (Button) findViewById(R.id.btn_sms);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        edit_sms_code = (EditText) findViewById(R.id.sms_code);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        titlelayout.setBackgroundColor(0xfff8f8f8);
        img_close_log.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_sms.setOnClickListener(this);
        righttext.setOnClickListener(this);
        righttext.setVisibility(View.VISIBLE);
        // Checked before its listener is attached below, so this does not call checkClick and
        // isCanlog stays false.
        check_agree.setChecked(true);
        // The same dimmed color checkClick uses for the disabled state, so the button starts
        // looking inactive.
        btn_login.setTextColor(0x60ffffff);
        // Each of the three watchers recomputes the button state after any edit to its field.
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
        edit_psw.addTextChangedListener(new TextWatcher() {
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
        check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkClick();
            }
        });
        // Returning false leaves the touch unconsumed, so views under the layout still get it
        // after the keyboard is collapsed.
        rootlayout2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapseSoftInputMethod();
                return false;
            }
        });
        UtilTools.pullKeywordTop(this, rootlayout.getId(), check_agree.getId(), scroll_view.getId());
    }

    /**
     * Checks in order: phone, password, SMS code, then the checkbox, and stops at the first one
     * that fails. Text is trimmed first, so a field of only spaces counts as empty. For example,
     * phone "13800000000", password "   ", code "1234" gives isCanlog false. Format rules such as
     * checkPhone are not applied here; they run only when a button is tapped.
     */
    private void checkClick() {
        if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
            btn_login.setTextColor(0x60ffffff);
            isCanlog = false;
        } else if (TextUtils.isEmpty(edit_psw.getText().toString().trim())) {
            btn_login.setTextColor(0x60ffffff);
            isCanlog = false;
        } else if (TextUtils.isEmpty(edit_sms_code.getText().toString().trim())) {
            btn_login.setTextColor(0x60ffffff);
            isCanlog = false;
        } else if (!check_agree.isChecked()) {
            btn_login.setTextColor(0x60ffffff);
            isCanlog = false;
        } else {
            isCanlog = true;
            btn_login.setTextColor(Color.WHITE);
        }
    }

    @Override
    void initData() {
        // The handler must be registered before any SMSSDK request is made, or eh never hears the
        // result.
        SMSSDK.registerEventHandler(eh);
        righttext.setText(getResources().getString(R.string.allcoubt));
        righttext.setTextColor(0xff666666);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click before the switch, so the keyboard is dismissed whichever control
        // was tapped.
        collapseSoftInputMethod();
        switch (v.getId()) {
            case R.id.img_close_log:
                finish();
                break;
            case R.id.righttext:
                IntentUtils.startPreviewActivity(this, new Intent(this, LogActivity.class));
                break;
            case R.id.btn_sms:
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, R.string.phonenonenull, Toast.LENGTH_SHORT).show();
                } else if (!UtilTools.checkPhone(edit_phone.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, R.string.phonewrong, Toast.LENGTH_SHORT).show();
                } else {
                    // The button is handed to SmsBtnUtil before the request is sent, whatever the
                    // request's outcome.
                    SendSms();
                    // The fixed "86" is passed with the trimmed phone; the result arrives later
                    // through eh as EVENT_GET_VERIFICATION_CODE.
                    SMSSDK.getVerificationCode("86", edit_phone.getText().toString().trim());
                }
                break;
            case R.id.btn_login:
                // When isCanlog is false the tap is ignored with no message. Otherwise the
                // stricter checkPhone and checkPsw checks run, which checkClick does not apply.
                if (isCanlog) {
                    if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.phonenonenull, Toast.LENGTH_SHORT).show();
                    } else if (!UtilTools.checkPhone(edit_phone.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.phonewrong, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(edit_psw.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.pswnonenull, Toast.LENGTH_SHORT).show();
                    } else if (!UtilTools.checkPsw(edit_psw.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.pawdetail, Toast.LENGTH_SHORT).show();
                    } else if (!check_agree.isChecked()) {
                        Toast.makeText(RegistActivity.this, R.string.yinsixuanz, Toast.LENGTH_SHORT).show();
                    } else {
                        loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
                        loadDialog.show();
                        // This only verifies the SMS code. The account request is sent later in
                        // mHandler, once eh reports EVENT_SUBMIT_VERIFICATION_CODE complete. The
                        // dialog is dismissed in the HTTP callback or in eh's failure branch.
                        SMSSDK.submitVerificationCode("86", edit_phone.getText().toString().trim(), edit_sms_code.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * @描述 收起输入键盘
     */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(rootlayout, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(rootlayout.getWindowToken(), 0); // 强制隐藏键盘
    }


    private void SendSms() {
        SmsBtnUtil.setSmsButton(btn_sms);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity. eh's
     * events therefore run their view and toast work on that thread.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUTSMSSUCCESS:
                    // The fields are validated again because they can be edited between submitting
                    // the code and the SDK's reply.
                    if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.phonenonenull, Toast.LENGTH_SHORT).show();
                    } else if (!UtilTools.checkPhone(edit_phone.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.phonewrong, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(edit_psw.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.pswnonenull, Toast.LENGTH_SHORT).show();
                    } else if (!UtilTools.checkPsw(edit_psw.getText().toString().trim())) {
                        Toast.makeText(RegistActivity.this, R.string.pswwrong, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject param = new JSONObject();
                            param.put("user_mobile", edit_phone.getText().toString().trim());
                            // The server receives the MD5 of the trimmed password, never the typed
                            // text.
                            String psw = UtilTools.getEncoderByMd5(edit_psw.getText().toString().trim());
                            param.put("user_psw", psw);
                            // login_ip is added only when UtilTools returns a non-empty address.
                            if (!TextUtils.isEmpty(UtilTools.getLocalIpAddress(RegistActivity.this))) {
                                param.put("login_ip", UtilTools.getLocalIpAddress(RegistActivity.this));
                            }
                            LogEntity mLogEntity = new LogEntity();
                            // The callback's object is cast back to LogEntity, and myresult is the
                            // raw response text stored on success.
                            new AsyncTaskHttpMessage().getAdressList(Constant.REGIST_URL, param, mLogEntity, "post", RegistActivity.this, new OnSuccessListener() {

                                @Override
                                public void onSuccess(Object object, String myresult) {
                                    loadDialog.dismiss();
                                    // A null object or null response text counts as a failure and
                                    // shows registfail.
                                    if (myresult != null && object != null) {
                                        LogEntity mLogEntity = (LogEntity) object;
                                        // "300" shows the server's own msg. "100" saves the raw
                                        // response, user id and user name, then opens AuActivity
                                        // without finishing this screen. Any other code shows
                                        // registfail.
                                        if (mLogEntity.getCode().equals("300")) {
                                            Toast.makeText(RegistActivity.this, mLogEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else if (mLogEntity.getCode().equals("100")) {
                                            SharedPreferencesManager.setPreferenceUserData(RegistActivity.this, myresult);
                                            SharedPreferencesManager.setPreferenceUserId(RegistActivity.this, mLogEntity.getData().getUser_id());
                                            SharedPreferencesManager.setPreferenceUsername(RegistActivity.this, mLogEntity.getData().getUser_name());
                                            startActivity(new Intent(RegistActivity.this, AuActivity.class));

                                            Toast.makeText(RegistActivity.this, mLogEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(RegistActivity.this, R.string.registfail, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(RegistActivity.this, R.string.registfail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Failures while building the request are only printed, with no
                            // message shown to the user.
                            e.printStackTrace();
                        }
                    }
                    break;
                case GETSMSSUCCESS:
                    // Reports that the code request completed; the user still has to type the
                    // code.
                    Toast.makeText(RegistActivity.this, R.string.smssendsuccess, Toast.LENGTH_SHORT).show();
                    break;
                case SMSSEROO:
                    Toast.makeText(RegistActivity.this, getResources().getString(R.string.smsseroo), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;

    };

    /**
     * Results for both the code request and the code submit arrive here, distinguished by the
     * event id.
     */
    EventHandler eh = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {

            if (result == SMSSDK.RESULT_COMPLETE) {

                // A completed result for any other event id posts nothing.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    mHandler.sendEmptyMessage(PUTSMSSUCCESS);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    mHandler.sendEmptyMessage(GETSMSSUCCESS);
                }
            } else {
                // loadDialog exists only after a register tap, so the null check covers a failed
                // code request too.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                mHandler.sendEmptyMessage(SMSSEROO);
                HttpLog.Log("asdasdsda");
                ((Throwable) data).printStackTrace();
            }
        }
    };

    /**
     * 使用完EventHandler需注销
     */

    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerEventHandler call in initData, so the SDK stops delivering events to
        // this activity's eh and its mHandler after the screen is destroyed.
        SMSSDK.unregisterEventHandler(eh);
    }
}
