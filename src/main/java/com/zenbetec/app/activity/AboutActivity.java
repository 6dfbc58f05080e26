/*
 * Shows the about screen with a back button and the app's version name, read from the package
 * manager. initView finds the title, version text and close icon and sets the click listener.
 * initData then fills these views, so it needs initView to have run first.
 */
package com.zenbetec.app.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetec.app.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView titlename;
	private ImageView img_close_log;
	private RelativeLayout titlelayout;
	private TextView textversion;
	private String version = "1.0.0";

	@Override
	void initView() {
		setContentView(R.layout.about, R.layout.title_layout1);
		titlelayout = (RelativeLayout) this.findViewById(R.id.titlelayout);
		titlename = (TextView) this.findViewById(R.id.titlename);
		textversion = (TextView) findViewById(R.id.textversion);
		img_close_log=(ImageView)findViewById(R.id.img_close_log);
		img_close_log.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.about));
		img_close_log.setImageResource(R.mipmap.back);
		textversion.setText(getResources().getString(R.string.version)+getVersion());
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_close_log:
				finish();
				break;
		}

	}

	/**
	 * Looks up this app's own package info. On NameNotFoundException it prints the trace and
	 * returns the stored field, which starts as 1.0.0.
	 */
	private String getVersion() {
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),
					0);
			version = packageInfo.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


}
