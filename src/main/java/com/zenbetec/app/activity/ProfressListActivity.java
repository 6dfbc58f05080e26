/*
 * Lists the specialities passed in by the caller and hands the tapped one to
 * UserTitleActivity.pick, which returns it or, when changing my data, asks for re-authentication.
 */
package com.zenbetec.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetec.app.R;

import java.util.ArrayList;

/**
 * Picks a speciality of one department (extras "name" and "list") and returns it as "profess";
 * with type "change", as UserTitleActivity.
 */
public class ProfressListActivity extends BaseActivity implements View.OnClickListener {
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
		titlename.setText(getIntent().getStringExtra("name"));
		// The caller must pass "list"; positions index it directly.
		final ArrayList<String> list = getIntent().getStringArrayListExtra("list");
		hos_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
		hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The speciality label names what is being changed in the dialog, and "profess" is
				// the result key.
				UserTitleActivity.pick(ProfressListActivity.this, getIntent().getStringExtra("type"), R.string.zhuanye, "profess", list.get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
