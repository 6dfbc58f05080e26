/*
 * Lets the user search hospitals by name in a pull-to-refresh list that loads results in pages of
 * 20. Tapping a row either returns the hospital name to the calling screen or, when started with
 * type "change", asks for confirmation and opens AuActivity. The search button starts a refresh,
 * which reaches onRefresh and requests page 1. Scrolling down reaches onLoadMore, which requests
 * the next page. Both go through RequestListInfo. Its callback replaces or extends
 * hospitalSearchEntity, the shared row store that the adapter, the page calculation and the row
 * click all read.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.HospitalSearchAdapter;
import com.zenbetec.app.entity.HospitalSearchEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 医院选择
 */

public class HostpitalSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout titlelayout;
    private ImageView img_close_log;
    private TextView righttext;
    private EditText edit_search;
    private XListView xListview;
    private HospitalSearchAdapter hospitalSearchAdapter;
    /**
     * Rows currently shown: replaced by a refresh, appended to by load-more, and indexed by the
     * row click.
     */
    private HospitalSearchEntity hospitalSearchEntity;
    /**
     * Parsed response of the most recent request only, before it is merged into
     * hospitalSearchEntity.
     */
    private HospitalSearchEntity hospitalSearchResult;
    private LoadViewHelper helper;
    /**
     * Read from the starting intent; the value "change" switches the row click from returning a
     * result to the confirmation dialog.
     */
    private String type;
    /**
     * Query parameters, rebuilt from scratch for every request.
     */
    private HashMap<String, String> map;
    @Override
    void initView() {
        setContentView(R.layout.searchhospital, R.layout.title_layout3);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        righttext = (TextView) findViewById(R.id.righttext);
        edit_search = (EditText) findViewById(R.id.edit_search);
        xListview = (XListView) findViewById(R.id.xListview);
        img_close_log.setImageResource(R.mipmap.back);
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        xListview.setPullRefreshEnable(true);
        xListview.setPullLoadEnable(true);
        xListview.setAutoLoadEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
        xListview.setXListViewListener(this);
        righttext.setOnClickListener(this);
        img_close_log.setOnClickListener(this);
        // The footer stays blank until a response marks the end of the data.
        xListview.setFooterText("");
        xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isEmpty guards the null case when no "type" extra was passed.
                if (!TextUtils.isEmpty(type) && type.equals("change")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(HostpitalSearchActivity.this);
                    builder.setMessage(getResources().getString(R.string.tipbody)+ getResources().getString(R.string.hospital)+","+ getResources().getString(R.string.tipbody2));
                    builder.setTitle(getResources().getString(R.string.tiptitle));
                    builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens AuActivity without finishing this screen.
                            startActivity(new Intent(HostpitalSearchActivity.this, AuActivity.class));
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }else{
                    Intent intent = new Intent();
                    // Subtracts one for the list's header row, so list position 1 is the first
                    // hospital in the data.
                    intent.putExtra("hosname",hospitalSearchEntity.getData().get(position-1).getHis_name());
                    // The caller receives the chosen name under the key "hosname" with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });

    }

    @Override
    void initData() {
        type = getIntent().getStringExtra("type");
        // The helper wraps the list so it can be swapped for an empty view and restored later.
        helper = new LoadViewHelper(xListview);
        righttext.setVisibility(View.VISIBLE);
        righttext.setText(getResources().getString(R.string.searchclick));
        hospitalSearchAdapter = new HospitalSearchAdapter(this, hospitalSearchEntity);
        xListview.setAdapter(hospitalSearchAdapter);
        // This entity is what the request call receives, and the first refresh result replaces it.
        hospitalSearchEntity = new HospitalSearchEntity();

    }

    // isrefresh,下拉---true或上拉---false
    private void RequestListInfo(boolean isrefresh, String pagenum,String pagesize) {
        // A refresh re-enables more-data and clears the footer so a new search can page again
        // after an earlier search reached its end.
        if (isrefresh) {
            xListview.setFooterText("");
            xListview.isHaveMoreData(true);
            map = new HashMap<>();
            String his_name = null;
            try {
                // The trimmed search text is URL-encoded, so "a b" is sent as "a+b"; if encoding
                // throws, his_name stays null.
                his_name = URLEncoder.encode(edit_search.getText().toString().trim(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("his_name", his_name);
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }else{
            map = new HashMap<>();
            String his_name = null;
            try {
                his_name = URLEncoder.encode(edit_search.getText().toString().trim(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("his_name", his_name);
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }
        // Constant.getHospitalList builds the request from map, and it is sent as a GET; the
        // parsed entity arrives in onSuccess.
        new AsyncTaskHttpMessage().getAdressList(Constant.getHospitalList(map),
                null, hospitalSearchEntity, "get", HostpitalSearchActivity.this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object, String myresult) {
                        hospitalSearchResult = (HospitalSearchEntity) object;
                        // Stops the refresh and load-more indicators before the result is
                        // inspected, whatever it holds.
                        onLoad();
                        // Code "300" is handled as no results for this page. With rows of this
                        // search already shown it only marks the end of the list; otherwise it
                        // shows the empty view and clears the adapter.
                        if (hospitalSearchResult != null && hospitalSearchResult.getCode().equals("300")) {
                            // A new search that finds nothing drops the rows of the one before.
                            if (isrefresh) {
                                hospitalSearchEntity = hospitalSearchResult;
                            }
                            // Rows from earlier pages are still shown, so only the footer changes.
                            if (hospitalSearchEntity != null && hospitalSearchEntity.getData() != null && hospitalSearchEntity.getData().size() != 0) {
                                xListview.isHaveMoreData(false);
                                xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                            } else {
                                if (hospitalSearchEntity == null || hospitalSearchEntity.getData() == null || hospitalSearchEntity.getData().size() == 0) {
                                    helper.showEmpty("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });

                                    // Clearing the adapter keeps stale rows from showing behind
                                    // the empty view.
                                    if (hospitalSearchAdapter == null) {
                                        hospitalSearchAdapter = new HospitalSearchAdapter(HostpitalSearchActivity.this, null);
                                        xListview.setAdapter(hospitalSearchAdapter);
                                    } else {
                                        hospitalSearchAdapter.setList(null);
                                    }
                                }
                                xListview.isHaveMoreData(false);
                                xListview.setFooterText(getResources().getString(R.string.nodata));
                            }
                        } else {
                            // Any other code with data is merged; a null response or null data
                            // leaves the list as it was.
                            if (hospitalSearchResult != null && hospitalSearchResult.getData() != null) {
                                HttpLog.Log("sadasdasd=" + hospitalSearchResult.getData().size()+myresult);
                                HttpLog.Log("isrefresh=="+isrefresh);
                                if (isrefresh) {
                                    hospitalSearchEntity = hospitalSearchResult;
                                } else {
                                    // Load-more appends; for example, 20 shown rows plus a second
                                    // page of 20 gives 40.
                                    hospitalSearchEntity.getData().addAll(hospitalSearchResult.getData());
                                }
                                helper.restore();
                                if (hospitalSearchAdapter == null) {
                                    hospitalSearchAdapter = new HospitalSearchAdapter(HostpitalSearchActivity.this, hospitalSearchEntity);
                                    xListview.setAdapter(hospitalSearchAdapter);
                                } else {
                                    hospitalSearchAdapter.setList(hospitalSearchEntity);
                                }
                            }
                            // A page shorter than 20 rows is treated as the last one; for example,
                            // 13 rows stops further load-more.
                            if (hospitalSearchResult == null || hospitalSearchResult.getData() == null || hospitalSearchResult.getData().size() < 20) {
                                xListview.isHaveMoreData(false);
                                xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_log:
                finish();
                break;
            case R.id.righttext:
                // Hides any empty view left by a previous search before the new one starts.
                helper.restore();
                if (!xListview.isStackFromBottom()) {
                    xListview.setStackFromBottom(true);
                }
                // Whatever its earlier value, stack-from-bottom ends off, so results lay out from
                // the top.
                xListview.setStackFromBottom(false);
                // Starts a refresh as if the user pulled down; this is how the typed text reaches
                // RequestListInfo.
                xListview.autoRefresh();
                break;
        }
    }

    private void onLoad() {
        xListview.stopRefresh();
        xListview.stopLoadMore();
        // Stamps the refresh header with the time the response arrived.
        xListview.setRefreshTime(getTime());
    }

    private String getTime() {
        // Month-day then 24-hour hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        HttpLog.Log("isrefresh\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        // Always page 1 with 20 rows per page, matching the 20-row end-of-data check in the
        // callback.
        RequestListInfo(true, "1","20");
    }

    @Override
    public void onLoadMore() {
        HttpLog.Log("isrefresh\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        // The next page comes from the shown row count: 40 rows gives 40 / 20 + 1 = page 3.
        RequestListInfo(false, String.valueOf(hospitalSearchEntity.getData().size() / 20 + 1),"20");
    }
}
