/*
 * Shows a pageable list of messages of type OTHER for the user id kept in shared preferences.
 * initData binds an adapter to an empty entity and asks the list to autoRefresh. onRefresh
 * requests page 1 of size 10, and onLoadMore requests the next page. Every reply goes to one
 * callback: it stops the list's indicators, then ends paging, replaces the rows (refresh) or
 * appends to them (load more), and hands the result to the adapter. messageEntity is the state
 * that the paging arithmetic and the adapter both read.
 */
package com.zenbetec.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.MessageAdapter;
import com.zenbetec.app.entity.MessageEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class OtherFragment extends BaseFragment implements XListView.IXListViewListener{

    private XListView xListView;
    /**
     * messageEntity holds every row shown so far and is what the adapter displays; messageResult
     * holds only the most recent reply.
     */
    private MessageEntity messageEntity,messageResult;
    private MessageAdapter messageAdapter;
    private LoadViewHelper helper;
    /**
     * Rebuilt for each request, so no parameter from an earlier page carries over.
     */
    private HashMap<String, String> map;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.messagepage);

        initView();
        initData();
    }

    private void initView() {

        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        // The loading view covers the list until a reply reaches helper.restore in the callback.
        helper = new LoadViewHelper(xListView);
        helper.showLoading("加载中...");
        messageEntity = new MessageEntity();
        // The adapter is bound before any data exists, so the list has an adapter from the start.
        messageAdapter = new MessageAdapter(getActivity(), messageEntity,"OTHER");
        xListView.setAdapter(messageAdapter);
        xListView.autoRefresh();//加载网络资源
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1 with size 10, and a successful reply replaces all rows.
        RequestListInfo(true, "1", "10");
    }

    @Override
    public void onLoadMore() {
        // Before the first successful reply the entity has no list, so a load-more gesture does
        // nothing.
        if (messageEntity == null || messageEntity.getData() == null) {
            return;
        }
        if (messageEntity != null && messageEntity.getData() != null
                && messageEntity.getData().size() < 10) {//总数小于10说明后面没有数据了
            // No request follows, so onLoad must end the load-more gesture here.
            onLoad();
            xListView.isHaveMoreData(false);
            xListView.setFooterText(getResources().getString(
                    R.string.footer_hint_load_nodata));
            return;
        }
        // The next page comes from the row count, e.g. 20 rows give 20 / 10 + 1 = 3.
        RequestListInfo(false, String.valueOf(messageEntity.getData()
                .size() / 10 + 1), "10");
    }

    /**
     * Stops both indicators whichever gesture is active, then stamps the refresh time.
     */
    private void onLoad() {//加载完毕
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }

    private String getTime() {
        // A new formatter on each call, giving month, day, hours and minutes.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    private void RequestListInfo(final boolean isrefresh, String pagenum,
                                 String pagesize) {
        // Only a refresh re-enables loading more and resets the footer, so pulling down reopens a
        // list marked as finished. Both branches build the same parameters.
        if (isrefresh) {
            xListView.isHaveMoreData(true);
            xListView.setFooterText(getResources().getString(
                    R.string.footer_hint_load_normal));

            map = new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type","OTHER");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);

        } else {
            map = new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type","OTHER");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);

        }
        new AsyncTaskHttpMessage().getAdressList(Constant.getMessageList(map),
                null, messageEntity, "get", getActivity(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object, String myresult) {
                        messageResult = (MessageEntity) object;

                        // Both the refresh and load-more indicators stop before any outcome is
                        // handled, and the loading view gives way.
                        onLoad();
                        helper.restore();
                        // A code "300" reply ends paging for both refresh and load more. On a
                        // refresh whose message equals the emptyinfolistdata string, the empty
                        // view is also shown.
                        if (messageResult != null
                                && messageResult.getCode().equals("300")) {

                            if (isrefresh && messageResult.getMsg().equals(getResources().getString(R.string.emptyinfolistdata))) {
                                helper.showEmpty("暂无数据", "重试", new View.OnClickListener() {
                                    public void onClick(View v) {

                                    }
                                });
                            }
                            xListView.isHaveMoreData(false);
                            xListView.setFooterText(getResources().getString(
                                    R.string.footer_hint_load_nodata));
                        } else if (messageResult != null && messageResult.getData() != null) {


                            HttpLog.Log("sadasdasd="+messageResult.getData().size()+myresult);
                            if (isrefresh) {
                                // A refresh replaces the entity object itself, while load more
                                // appends to the current list in place; in both cases the adapter
                                // is handed messageEntity below.
                                messageEntity = messageResult;

                            } else {

                                messageEntity.getData().addAll(
                                        messageResult.getData());
                            }
                            helper.restore();
                            if (messageAdapter == null) {
                                messageAdapter = new MessageAdapter(getActivity(), messageEntity,"");
                                xListView.setAdapter(messageAdapter);
                            } else {
                                messageAdapter.setMessageEntity(messageEntity,"");
                            }
                            // Paging ends when the total is under 10 or the page just read had
                            // under 10 rows, e.g. pages of 10 then 4 leave 14 rows and stop after
                            // the second.
                            if (messageEntity.getData().size() < 10 || messageResult.getData().size() < 10) {
                                if (messageResult.getData() == null) {
                                    xListView.isHaveMoreData(false);
                                    xListView.setFooterText(getResources().getString(
                                            R.string.footer_hint_load_nodata));
                                    return;
                                }

                                xListView.isHaveMoreData(false);
                                xListView.setFooterText(getResources().getString(
                                        R.string.footer_hint_load_nodata));
                            }

                        } else {

                            // A null reply, or one without a list, leaves paging state as it is
                            // and only shows the network error text in the footer.
                            xListView.setFooterText(getResources().getString(
                                    R.string.neterro));
                        }
                    }
                });
    }

}
