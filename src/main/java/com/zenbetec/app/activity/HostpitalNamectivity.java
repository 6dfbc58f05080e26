/*
 * Last step of the hospital picker: lists the hospitals that HospitalDB holds for the province,
 * city and district extras, and titles the screen with the district. In normal mode a tap returns
 * the hospital name as "hosname" with RESULT_OK and finishes, and the earlier picker screens then
 * pass it upward. When the "type" extra is "change", a tap instead asks for confirmation and, on
 * confirm, opens AuActivity. The search icon opens HostpitalSearchActivity with the same type, and
 * a hosname returned from it is passed on the same way.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/**
 * 选择医院
 */

public class HostpitalNamectivity extends BaseActivity implements View.OnClickListener {
    private ListView hos_list;
    private RelativeLayout titlelayout;
    private TextView titlename;
    private ImageView img_close_log, rightimg;
    /**
     * All four come from the launching intent; type chooses between returning a result and showing
     * the confirmation dialog.
     */
    private String his_province, his_city, his_district, type;
    private HospitalDB hospitalDB;
    private List<String> lis;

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
        Intent intent = getIntent();
        his_province = intent.getStringExtra("his_province");
        his_city = intent.getStringExtra("his_city");
        type = intent.getStringExtra("type");
        his_district = intent.getStringExtra("his_district");
        hospitalDB = new HospitalDB(this);
        titlename.setText(his_district);
        lis = hospitalDB.getHospitalName(his_province, his_city, his_district);
        hos_list.setAdapter(new HospitalAdapter(this, lis));
        HttpLog.Log("tyep---" + type);
        hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The isEmpty check covers a missing extra before equals is called; null or any
                // value other than "change" takes the return-a-result branch.
                if (!TextUtils.isEmpty(type) && type.equals("change")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HostpitalNamectivity.this);
                    // The message is built by joining three string resources, with a comma between
                    // the second and third.
                    builder.setMessage(getResources().getString(R.string.tipbody)+getResources().getString(R.string.hospital)+","+getResources().getString(R.string.tipbody2));
                    builder.setTitle(getResources().getString(R.string.tiptitle));
                    builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts AuActivity without setting a result or finishing,
                            // so this list stays on the back stack beneath it.
                            startActivity(new Intent(HostpitalNamectivity.this, AuActivity.class));
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Intent intent = new Intent();
                    // Relies on the adapter showing lis in the same order, so row i is the
                    // hospital name at index i.
                    intent.putExtra("hosname", lis.get(i));
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on only a successful result that carries a non-empty hosname; anything else keeps
        // the list open.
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
