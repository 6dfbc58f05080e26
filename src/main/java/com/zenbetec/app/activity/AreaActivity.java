/*
 * Lists the districts of one city from the local hospital database and lets the user drill down to
 * hospitals or open a search. Province, city and a type value arrive as intent extras, and the
 * city becomes the title. Province, city, the chosen district and type are passed on to the next
 * screen. A hospital name that comes back is relayed to this activity's own caller.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.HospitalAdapter;
import com.zenbetec.app.db.HospitalDB;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.List;

public class AreaActivity extends BaseActivity implements View.OnClickListener {
	private ListView hos_list;
	private TextView titlename;
	private RelativeLayout titlelayout;
	private ImageView img_close_log;
	private HospitalDB hospitalDB;
	private List<String> lis;
	private String his_province, his_city, type;
	private ImageView rightimg;

	@Override
	void initView() {
		setContentView(R.layout.hospital, R.layout.title_layout2);
		hos_list = (ListView) findViewById(R.id.hos_list);
		titlename = (TextView) findViewById(R.id.titlename);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		rightimg = (ImageView) findViewById(R.id.rightimg);
		img_close_log.setOnClickListener(this);
		rightimg.setOnClickListener(this);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		rightimg.setVisibility(View.VISIBLE);
		img_close_log.setImageResource(R.mipmap.back);
		rightimg.setImageResource(R.mipmap.searchhos);
	}

	@Override
	void initData() {
		his_province = getIntent().getStringExtra("his_province");
		his_city = getIntent().getStringExtra("his_city");
		type = getIntent().getStringExtra("type");
		hospitalDB = new HospitalDB(AreaActivity.this);
		titlename.setText(his_city);
		// The same list object is shown by the adapter and later indexed by the click position, so
		// it must not be replaced without updating the adapter.
		lis = hospitalDB.getArea(his_province, his_city);
		hos_list.setAdapter(new HospitalAdapter(AreaActivity.this, lis));
		HttpLog.Log("tyep---" + type);
		hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AreaActivity.this,
						HostpitalNamectivity.class);
				intent.putExtra("his_province", his_province);
				intent.putExtra("his_city", his_city);
				intent.putExtra("his_district", lis.get(position));
				intent.putExtra("type", type);
				new IntentUtils(100);
				IntentUtils.startPreviewActivity(AreaActivity.this, intent);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_close_log:
				finish();
				break;
			// Search is started with only the type, not the province or city.
			case R.id.rightimg:
				Intent intent = new Intent(this, HostpitalSearchActivity.class);
				intent.putExtra("type", type);
				new IntentUtils(100);
				IntentUtils.startPreviewActivity(AreaActivity.this, intent);
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so an OK result from either the district screen or the
		// search screen is handled the same way. A null or empty hosname leaves this screen open.
		// A real name is returned with RESULT_OK and this screen closes, passing the choice
		// further back.
		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("hosname");
			if (!TextUtils.isEmpty(name)) {
				Intent intent = new Intent();
				intent.putExtra("hosname", name);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
