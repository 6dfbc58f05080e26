/*
 * Collects the text of a comment or reply and posts it to the comment endpoint with ids taken from
 * the intent. initData sets the title and an optional "reply to" hint and keeps the confirm icon
 * in step with the text; confirm calls post with the trimmed text. post shows a loading dialog,
 * sends the request, and on a "100" reply returns the raw reply JSON to the caller and closes;
 * other replies show a message and keep the text for another try.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.entity.PostCommentEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;

import org.json.JSONObject;

/**
 * Writes a comment on a said (comm_type "TO_FEED") or a reply to a comment ("TO_COMM", the
 * comment being comm_to_comm_id, or msg_producer_id from the message centre) and posts it. On
 * success it returns the reply's JSON as "data".
 */
public class EditTextActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_content;
	private TextView titlename;
	private ImageView img_close_log, rightimg;
	private LoadDialog loadDialog;

	@Override
	void initView() {
		setContentView(R.layout.edittext, R.layout.title_layout2);
		edit_content = (EditText) findViewById(R.id.edit_content);
		titlename = (TextView) findViewById(R.id.titlename);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		rightimg = (ImageView) findViewById(R.id.rightimg);
		img_close_log.setOnClickListener(this);
		rightimg.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getIntent().getStringExtra("title"));
		rightimg.setVisibility(View.VISIBLE);
		rightimg.setImageResource(R.mipmap.confirmb);
		String to = getIntent().getStringExtra("comm_to_comm_username");
		// The hint names the person replied to only when that name is given.
		if (!TextUtils.isEmpty(to)) {
			edit_content.setHint(getResources().getString(R.string.feedbackcom) + " " + to);
		}
		edit_content.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Whitespace-only text keeps the dim icon, matching the trimmed check in onClick.
				rightimg.setImageResource(s.toString().trim().length() == 0 ? R.mipmap.confirmb : R.mipmap.confirm);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_log:
			finish();
			break;
		case R.id.rightimg:
			String text = edit_content.getText().toString().trim();
			// A blank comment sends nothing and gives no message.
			if (!TextUtils.isEmpty(text)) {
				post(text);
			}
			break;
		}
	}

	private void post(String text) {
		try {
			Intent in = getIntent();
			// org.json drops a key whose value is null, so extras that are absent are left out of
			// the request.
			JSONObject param = new JSONObject();
			param.put("comm_feed_id", in.getStringExtra("feedid"));
			param.put("comm_user_id", SharedPreferencesManager.getPreferenceUserId(this));
			param.put("comm_text", text);
			param.put("comm_type", in.getStringExtra("comm_type"));
			String to = in.getStringExtra("comm_to_comm_id");
			// A reply from the message centre has no comm_to_comm_id; msg_producer_id is sent in
			// its place.
			param.put("comm_to_comm_id", to != null ? to : in.getStringExtra("msg_producer_id"));
			param.put("comm_to_comm_username", in.getStringExtra("comm_to_comm_username"));
			loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
			// Shown before the request and dismissed first in the callback, whatever the outcome.
			loadDialog.show();
			new AsyncTaskHttpMessage().getAdressList(Constant.POSTCOMMENT, param, new PostCommentEntity(), "post", this,
					new OnSuccessListener() {
						@Override
						public void onSuccess(Object entity, String result) {
							loadDialog.dismiss();
							PostCommentEntity reply = (PostCommentEntity) entity;
							if (result == null || reply == null) {
								Toast.makeText(EditTextActivity.this, R.string.neterro, Toast.LENGTH_SHORT).show();
							} else if ("100".equals(reply.getCode())) {
								Intent intent = new Intent();
								// The reply string itself is returned, not the parsed entity, so
								// the caller parses it.
								intent.putExtra("data", result);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								Toast.makeText(EditTextActivity.this, reply.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
