/*
 * Second step of a hospital picker: shows the cities of the province passed in the "his_province"
 * extra, read from HospitalDB. Tapping a city opens AreaActivity with the province, the city and
 * the "type" extra carried along; the search icon opens HostpitalSearchActivity with the same
 * type. When a later screen returns RESULT_OK with a non-empty "hosname", this activity hands it
 * up to its own caller and finishes, so a selection made further down travels back through each
 * level.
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
import com.zenbetec.app.entity.HospitalEntity;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.List;

/**
 * 选择城市
 */
public class HostpitalCityActivity extends BaseActivity implements View.OnClickListener {
    private ListView hos_list;
    private RelativeLayout titlelayout;
    private TextView titlename;
    private ImageView img_close_log, rightimg;
    /**
     * his_province chooses which cities are listed; type is only logged and passed on to the next
     * screens, never tested here.
     */
    private String his_province, type;
    private HospitalDB hospitalDB;
    private List<String> lis;
    private List<HospitalEntity> hospitalEntities;

    @Override
    void initView() {
        setContentView(R.layout.hospital, R.layout.title_layout2);
        hos_list = findViewById(R.id.hos_list);
        titlename = findViewById(R.id.titlename);
        titlelayout = findViewById(R.id.titlelayout);
        img_close_log = findViewById(R.id.img_close_log);
        rightimg = findViewById(R.id.rightimg);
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
        type = getIntent().getStringExtra("type");
        hospitalDB = new HospitalDB(this);
        // The click handler's lis.get(i) maps a row straight onto this list, so lis must stay the
        // same list handed to the adapter for row i to match the tapped city.
        lis = hospitalDB.getCitys(his_province);
        titlename.setText(his_province);
        hos_list.setAdapter(new HospitalAdapter(this, lis));
        HttpLog.Log("tyep---" + type);
        hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HostpitalCityActivity.this, AreaActivity.class);
                intent.putExtra("his_province", his_province);
                intent.putExtra("his_city", lis.get(i));
                intent.putExtra("type", type);
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(HostpitalCityActivity.this, intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without RESULT_OK, or with an empty or missing hosname, leaves this screen open
        // so the user can pick another city.
        if (resultCode == RESULT_OK) {
            String hosname = data.getStringExtra("hosname");
            if (!TextUtils.isEmpty(hosname)) {
                Intent intent = new Intent();
                intent.putExtra("hosname", hosname);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_log:
                finish();
                break;
            case R.id.rightimg:
                Intent search = new Intent(this, HostpitalSearchActivity.class);
                search.putExtra("type", type);
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(this, search);
                break;
        }
    }


}
