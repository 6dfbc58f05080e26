/*
 * A one-field editor for a name with two outcomes chosen by the "type" extra. initData prefills
 * the field from "body"; confirm rejects a blank name, returns the name for "auname", and
 * otherwise calls save. save posts the user id and name, and on a "100" reply stores the whole
 * reply as the user's data, stores the name, and closes.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.entity.UpdateUserEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;

import org.json.JSONObject;

/**
 * Edits one text, the name. With type "auname" (authentication) it returns the name as "auname";
 * otherwise (my data, extra "body") it saves the name to the server and keeps the reply as the
 * user's data.
 */
public class PersonInfoeditActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_content;
	private TextView titlename, righttext;
	private ImageView img_close_log;
	private LoadDialog loadDialog;

	@Override
	void initView() {
		setContentView(R.layout.infoedit, R.layout.title_layout1);
		edit_content = (EditText) findViewById(R.id.edit_content);
		titlename = (TextView) findViewById(R.id.titlename);
		righttext = (TextView) findViewById(R.id.righttext);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		img_close_log.setOnClickListener(this);
		righttext.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getIntent().getStringExtra("title"));
		righttext.setText(getResources().getString(R.string.sure));
		righttext.setVisibility(View.VISIBLE);
		String body = getIntent().getStringExtra("body");
		// Without "body" the field starts empty.
		if (body != null) {
			edit_content.setText(body);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_log:
			finish();
			break;
		case R.id.righttext:
			String name = edit_content.getText().toString().trim();
			// The trimmed name is checked, so spaces alone count as empty and nothing is returned
			// or sent.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, R.string.noname, Toast.LENGTH_SHORT).show();
			} else if ("auname".equals(getIntent().getStringExtra("type"))) {
				Intent intent = new Intent();
				intent.putExtra("auname", name);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				save(name);
			}
			break;
		}
	}

	/**
	 * The loading dialog is shown before posting and dismissed first in the callback.
	 */
	private void save(String name) {
		try {
			JSONObject param = new JSONObject();
			param.put("user_id", SharedPreferencesManager.getPreferenceUserId(this));
			param.put("user_name", name);
			loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
			loadDialog.show();
			new AsyncTaskHttpMessage().getAdressList(Constant.UPDATEUSERDATA, param, new UpdateUserEntity(), "post", this,
					new OnSuccessListener() {
						@Override
						public void onSuccess(Object entity, String result) {
							loadDialog.dismiss();
							UpdateUserEntity reply = (UpdateUserEntity) entity;
							// Success needs a reply string, a parsed entity and code "100";
							// anything else shows the failure message and keeps the screen open.
							if (result != null && reply != null && "100".equals(reply.getCode())) {
								// The raw reply replaces the stored user data, so later readers of
								// that data see the new name.
								SharedPreferencesManager.setPreferenceUserData(PersonInfoeditActivity.this, result);
								SharedPreferencesManager.setPreferenceUsername(PersonInfoeditActivity.this, reply.getData().getUser_name());
								Toast.makeText(PersonInfoeditActivity.this, R.string.putsuccess, Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(PersonInfoeditActivity.this, R.string.puttfail, Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
