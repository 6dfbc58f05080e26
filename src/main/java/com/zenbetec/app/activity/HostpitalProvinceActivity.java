/*
 * First step of the hospital picker: lists every province from HospitalDB under a fixed title
 * resource. Tapping a province opens HostpitalCityActivity with that province and the "type" extra
 * this screen received; the search icon opens HostpitalSearchActivity with the same type. A
 * successful result with a non-empty "hosname" from either path is copied into this activity's own
 * result before it finishes, handing the chosen hospital to whichever screen started the picker.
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
 * 选择省
 */
public class HostpitalProvinceActivity extends BaseActivity implements View.OnClickListener {
    private ListView hos_list;
    private RelativeLayout titlelayout;
    private TextView titlename;
    private ImageView img_close_log, rightimg;
    private HospitalDB hospitalDB;
    private List<String> lis;
    /**
     * Received from the caller and passed on unchanged to the city and search screens; the
     * hospital-name screen reads it to choose between returning a name and showing the
     * confirmation dialog.
     */
    private String type;
    private List<HospitalEntity> hospitalEntities;

    @Override
    void initView() {
        setContentView(R.layout.hospital, R.layout.title_layout2);
        hos_list = findViewById(R.id.hos_list);
        titlename = findViewById(R.id.titlename);
        titlelayout = findViewById(R.id.titlelayout);
        img_close_log = findViewById(R.id.img_close_log);
        rightimg = findViewById(R.id.rightimg);
        rightimg.setOnClickListener(this);
        img_close_log.setOnClickListener(this);
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        rightimg.setVisibility(View.VISIBLE);
        img_close_log.setImageResource(R.mipmap.back);
        rightimg.setImageResource(R.mipmap.searchhos);
    }

    @Override
    void initData() {
        hospitalDB = new HospitalDB(this);
        lis = hospitalDB.getProvince();
        titlename.setText(getResources().getString(R.string.citylist));
        // Read in initData, before the list can be tapped, so the click handler finds it already
        // set.
        type = getIntent().getStringExtra("type");
        HttpLog.Log("type---"+type);
        hos_list.setAdapter(new HospitalAdapter(this, lis));
        hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HostpitalProvinceActivity.this, HostpitalCityActivity.class);
                // Assumes the adapter presents lis unchanged, so row i is province i.
                intent.putExtra("his_province", lis.get(i));
                intent.putExtra("type",type);
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(HostpitalProvinceActivity.this, intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HttpLog.Log("wwwwwwwww===="+data);
        // Only RESULT_OK with a non-empty hosname closes this screen; backing out further down
        // returns the user here to choose another province.
        if (resultCode==RESULT_OK) {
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
