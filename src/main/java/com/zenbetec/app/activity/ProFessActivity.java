/*
 * Shows a list of entries read from the bundled professional.json text, parsed with Gson into a
 * ProfressEntity and displayed through ProfessAdapter. Tapping a row opens ProfressListActivity
 * with that entry's modes list, its mode as "name", and the "type" extra this activity was started
 * with. When a result comes back with RESULT_OK and a non-empty "profess" value, the value is
 * passed on to this activity's own caller and the screen closes. initData uses the list and title
 * views bound in initView, so it must run after it.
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

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.ProfessAdapter;
import com.zenbetec.app.entity.ProfressEntity;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.ArrayList;

public class ProFessActivity extends BaseActivity implements View.OnClickListener{
    private ListView hos_list;
    private TextView titlename;
    private ImageView img_close_log;
    private RelativeLayout titlelayout;
    /**
     * Read once from the launching intent and forwarded unchanged with every row tap.
     */
    private String type;
    private ProfressEntity profressEntity;
    private String result,his_province,his_city;
    void initView() {
        setContentView(R.layout.hospital, R.layout.title_layout1);
        hos_list = (ListView) findViewById(R.id.hos_list);
        titlename = (TextView) findViewById(R.id.titlename);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        img_close_log.setOnClickListener(this);
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        img_close_log.setImageResource(R.mipmap.back);
    }
    void initData() {
        result= UtilTools.getTxtBody(this,"professional.json");
        type=getIntent().getStringExtra("type");
        Gson gson = new Gson();
        profressEntity = gson.fromJson(result, ProfressEntity.class);
        titlename.setText(getResources().getString(R.string.profess));
        // The same getResult() list backs the adapter and the click handler, so row position N
        // always maps to entry N.
        hos_list.setAdapter(new ProfessAdapter(this, profressEntity.getResult()));
        hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProFessActivity.this, ProfressListActivity.class);
                // putStringArrayListExtra needs an ArrayList, so getModes must return an ArrayList
                // instance or this cast throws ClassCastException.
                intent.putStringArrayListExtra("list", (ArrayList<String>) profressEntity.getResult().get(position).getModes());
                intent.putExtra("name", profressEntity.getResult().get(position).getMode());
                intent.putExtra("type",type);
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(ProFessActivity.this, intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or an empty "profess", leaves this screen open.
        if (resultCode==RESULT_OK){
            String profess=data.getStringExtra("profess");
            if (!TextUtils.isEmpty(profess)){
                Intent intent =new Intent();
                intent.putExtra("profess",profess);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back icon has this listener, so it is the only id handled.
            case R.id.img_close_log:
                finish();
                break;
        }
    }
}
