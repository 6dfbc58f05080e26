/*
 * Lists the job titles from a string array and hands the tapped one to pick. pick is shared with
 * the speciality list: given the calling screen, the mode, a label for the dialog and a key and
 * value, it returns the value to that screen's caller or, in change mode, sends the user to
 * authentication instead.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetec.app.R;

/**
 * Picks a job title from the app's list and returns it as "usertitle". With type "change" (from
 * my data) a title can't simply be swapped: the user is asked to authenticate again.
 */
public class UserTitleActivity extends BaseActivity implements View.OnClickListener {
	private ListView hos_list;
	private ImageView img_close_log;
	private TextView titlename;

	@Override
	void initView() {
		setContentView(R.layout.hospital, R.layout.title_layout1);
		hos_list = (ListView) findViewById(R.id.hos_list);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlename = (TextView) findViewById(R.id.titlename);
		img_close_log.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.zhiji));
		// Positions in the list index this array directly.
		final String[] titles = getResources().getStringArray(R.array.usertitle);
		hos_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(UserTitleActivity.this, getIntent().getStringExtra("type"), R.string.zhiji, "usertitle", titles[position]);
			}
		});
	}

	/**
	 * Returns value under key, or with type "change" asks to confirm re-authentication and opens
	 * AuActivity.
	 */
	static void pick(final BaseActivity activity, String type, int what, String key, String value) {
		// Only the exact "change" asks for re-authentication; a null or any other type returns the
		// value directly.
		if (!TextUtils.isEmpty(type) && type.equals("change")) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.tiptitle))
					.setMessage(activity.getString(R.string.tipbody) + activity.getString(what) + "," + activity.getString(R.string.tipbody2))
					.setPositiveButton(activity.getString(R.string.sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The picker stays open under AuActivity and sets no result on this
							// path.
							activity.startActivity(new Intent(activity, AuActivity.class));
						}
					})
					.setNegativeButton(activity.getString(R.string.cancel), null)
					.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra(key, value);
			// The result goes to whoever started the calling screen, which then closes.
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
