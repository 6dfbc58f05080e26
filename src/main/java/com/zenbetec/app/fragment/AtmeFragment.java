/*
 * Shows the signed-in user's REPOST messages in a pull-to-refresh list, ten per page, and sends
 * taps on a row to an editor, a profile or a feed detail screen. onRefresh asks for page 1 and
 * replaces the shown list, while onLoadMore works out the next page from how many rows are already
 * shown and appends to it. Both go through RequestListInfo, whose callback stops the list's
 * indicators, decides whether more pages may load and hands the list to the adapter. Tapping a
 * row's content may first ask the server, through isDelet, whether the linked feed still exists
 * before opening it.
 */
package com.zenbetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.DetailActivity;
import com.zenbetec.app.activity.EditTextActivity;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.adapter.MessageAdapter;
import com.zenbetec.app.entity.IsDeletEntity;
import com.zenbetec.app.entity.MessageEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 和我相关
 *
 */
public class AtmeFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView xListView;
    /**
     * messageEntity is the list the adapter shows. messageResult holds only the latest response
     * until it is merged into or swapped for messageEntity.
     */
    private MessageEntity messageEntity, messageResult;
    /**
     * Request parameters, rebuilt as a new map by each RequestListInfo and isDelet call, so a
     * later request replaces the previous map rather than adding to it.
     */
    private HashMap<String, String> map;
    private MessageAdapter messageAdapter;
    /**
     * Result of the latest deletion check; it is replaced by the parsed response in isDelet's
     * callback.
     */
    private IsDeletEntity isDeletEntity;
    private LoadDialog loadDialog;
    /**
     * Wraps xListView to swap in loading and empty views; it is created in initData, so it exists
     * before any request callback calls restore or showEmpty on it.
     */
    private LoadViewHelper helper;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // The layout must be set before initView, because findViewById looks inside it, and
        // initView must run before initData, which wraps and fills the xListView it finds.
        setContentView(R.layout.messagepage);
        initView();
        initData();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        //滑动到底部自动加载
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        helper = new LoadViewHelper(xListView);
        helper.showLoading("加载中...");
        // The adapter starts on an empty MessageEntity; the row callbacks below read messageEntity
        // when a tap happens, so after a refresh replaces that field they index into the new list.
        messageEntity = new MessageEntity();
        messageAdapter = new MessageAdapter(getActivity(), messageEntity, "REPOST");
        xListView.setAdapter(messageAdapter);
        messageAdapter.setOnclickBmenuListener(new MessageAdapter.OnclickBmenuListener() {
            @Override
            public void more(int pos) {
                new IntentUtils(102);
                Intent intent = new Intent(getActivity(), EditTextActivity.class);
                intent.putExtra("title", getResources().getString(R.string.commedit));
                // Sends the source feed id and the message's own type, so the editor knows which
                // feed and which kind of message it is answering.
                intent.putExtra("feedid", messageEntity.getData().get(pos).getMsg_src_feed_id());
                intent.putExtra("comm_type", messageEntity.getData().get(pos).getMsg_type());
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void agree(int pos) {

            }

            @Override
            public void person(int pos) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                // Opens the profile of the user who produced the message, along with the stored id
                // of the current user.
                intent.putExtra("user_id", messageEntity.getData().get(pos).getMsg_producer_user_id());
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void content(int pos) {

                HttpLog.Log("messageEntity" + messageEntity.getData());
                // A feed opens only when the message has a source feed and is not anonymous (anon
                // flag empty or "NO"). A missing source feed shows the deleted toast, and an anon
                // flag of "YES" shows the cannot-see toast. Any other anon value does nothing.
                if (!TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_src_feed_id()) && (TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_is_anon()) || messageEntity.getData().get(pos).getMsg_is_anon().equals("NO"))) {
                    // When a new feed id is present, the server is asked first whether that feed
                    // was deleted. Otherwise the source feed opens at once, for example src "5"
                    // with anon "NO" and no new id opens DetailActivity with feed_id "5".
                    if (!TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_new_feed_id())) {
                        isDelet(messageEntity.getData().get(pos).getMsg_new_feed_id(), messageEntity.getData().get(pos).getMsg_is_anon());
                    } else {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("feed_id", messageEntity.getData().get(pos).getMsg_src_feed_id());
                        intent.putExtra("feed_id_isnon", messageEntity.getData().get(pos).getMsg_is_anon());
                        intent.putExtra("formtype", "comm");
                        IntentUtils.startPreviewActivity(getActivity(), intent);
                    }

                } else if (TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_src_feed_id())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.saiddelet), Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_is_anon()) && messageEntity.getData().get(pos).getMsg_is_anon().equals("YES")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nosee), Toast.LENGTH_SHORT).show();
                }

            }
        });
        xListView.autoRefresh();
    }

    @Override
    public void onRefresh() {

        // A refresh always asks for page 1 with a page size of 10, and the callback then replaces
        // the whole list.
        RequestListInfo(true, "1", "10");
    }

    @Override
    public void onLoadMore() {
        // When there is no list yet, the call returns without touching the list or its footer.
        if (messageEntity != null && messageEntity.getData() != null) {
            // Fewer than 10 rows means the first page was already short, so no request is made and
            // load-more is turned off.
            if (messageEntity.getData().size() < 10) {
                onLoad();
                xListView.isHaveMoreData(false);
                xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
            } else {
                // The page number is the row count divided by the page size, plus one. For
                // example, 20 rows gives 20 / 10 + 1 = page 3.
                RequestListInfo(false, String.valueOf(messageEntity.getData().size() / 10 + 1), "10");
            }
        }

    }

    /**
     * Ends both the pull-down and the load-more animations and stamps the header with the current
     * time.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }

    private String getTime() {
        // Builds a new formatter on each call and formats the current time as month-day
        // hour:minute, for example "03-07 14:05".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Both branches build the same parameters. Only a refresh also turns load-more back on and
     * resets the footer text, so a list that had run out can page again after pulling down.
     */
    private void RequestListInfo(boolean isrefresh, String pagenum, String pagesize) {
        //isrefresh是否刷新
        if (isrefresh) {
            //刷新将加载状态改为true
            xListView.isHaveMoreData(true);
            xListView.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
            map = new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type", "REPOST");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);

        } else {
            map = new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type", "REPOST");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }

        new AsyncTaskHttpMessage().getAdressList(Constant.getMessageList(map), null, messageEntity, "get", getActivity(), new OnSuccessListener() {


                    @Override
                    public void onSuccess(Object object, String myresult) {

                        // Kept apart from messageEntity so the code below can choose between
                        // replacing the shown list and appending to it.
                        messageResult = (MessageEntity) object;
                        // Stop the refresh and load-more indicators before branching, so every
                        // response outcome ends them, and let the loading view give way.
                        onLoad();
                        helper.restore();

                        // Code "300" ends paging. The empty view is shown only on a refresh
                        // whose msg matches the emptyinfolistdata text.
                        if (messageResult != null && messageResult.getCode().equals("300")) {


                            // Retry handler is empty, so tapping retry on the empty view sends no
                            // new request.
                            if (isrefresh && messageResult.getMsg().equals(getResources().getString(R.string.emptyinfolistdata))) {
                                helper.showEmpty("暂无数据", "重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {//重试的事件处理
                                    }
                                });
                            }

                            xListView.isHaveMoreData(false);
                            xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));

                        } else {
                            //最新的Entity不为空
                            if (messageResult != null && messageResult.getData() != null) {
                                HttpLog.Log("sadasdasd=" + messageResult.getData().size() + myresult);
                                // A refresh replaces the shown list with the new page. Load-more
                                // appends the new rows to the list already shown.
                                if (isrefresh) {
                                    messageEntity = messageResult;
                                } else {
                                    messageEntity.getData().addAll(messageResult.getData());
                                }

                                helper.restore();
                                // Only false when no adapter exists. The adapter made in initData
                                // normally leads to the else branch, which passes the grown or
                                // replaced list to it.
                                if (messageAdapter == null) {
                                    messageAdapter = new MessageAdapter(getActivity(), messageEntity, "");
                                    xListView.setAdapter(messageAdapter);
                                } else {
                                    messageAdapter.setMessageEntity(messageEntity, "");
                                }
                                // Paging stops when the total or the page just received has fewer
                                // than 10 rows. For example, a load-more page of 4 rows after 10
                                // gives 14 in total and a page of 4, so load-more is turned off.
                                if (messageEntity.getData().size() < 10 || messageResult.getData().size() < 10 || messageResult.getData() == null) {
                                    //列表有10个则可以下拉加载下一页，不满10个，关闭加载更多
                                    xListView.isHaveMoreData(false);
                                    xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                                }

                            } else {
                                // On a null response or one without a list only the footer text
                                // changes, and the load-more state is left as it was.
                                xListView.setFooterText(getResources().getString(R.string.neterro));
                            }
                        }
                    }
                }

        );

    }

    private void isDelet(String feedid, final String isnon) {
        // The dialog blocks the screen while the deletion check runs and is dismissed first thing
        // in the callback, whatever the outcome.
        loadDialog = new LoadDialog(getActivity(), R.style.loading, getResources().getString(R.string.registing));
        loadDialog.show();
        map = new HashMap<String, String>();
        map.put("feed_id", feedid);
        isDeletEntity = new IsDeletEntity();
        new AsyncTaskHttpMessage().getAdressList(Constant.getIsdeletSaid(map), null, isDeletEntity, "get", getActivity(), new OnSuccessListener() {

            @Override
            public void onSuccess(Object object, String myresult) {
                loadDialog.dismiss();
                isDeletEntity = (IsDeletEntity) object;
                if (isDeletEntity != null) {


                    // Only code "100" counts as an answer. Then is_delete "NO" opens the feed, and
                    // any other is_delete value shows the deleted toast.
                    if (!TextUtils.isEmpty(isDeletEntity.getCode()) && isDeletEntity.getCode().equals("100")) {
                        if (isDeletEntity.getData().getIs_delete().equals("NO")) {
                            Intent intent = new Intent(getActivity(), DetailActivity.class);
                            // Opens the feed id the server returned, not the one passed in, and
                            // carries the caller's anon flag through as feed_id_isnon.
                            intent.putExtra("feed_id", isDeletEntity.getData().getFeed_id());
                            intent.putExtra("feed_id_isnon", isnon);
                            intent.putExtra("formtype", "comm");
                            IntentUtils.startPreviewActivity(getActivity(), intent);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.saiddelet), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), getString(R.string.servererro), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    // A null parsed result is reported as a network error, while a non-"100" code
                    // is reported as a server error.
                    Toast.makeText(getActivity(), getString(R.string.neterro), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
