/*
 * Shows the current user's messages of type DIGG in a pull-to-refresh list, 10 rows per page.
 * initData installs an adapter over an empty entity and calls autoRefresh, which reaches onRefresh
 * and loads page 1; scrolling to the end calls onLoadMore for the next page. messageEntity is the
 * shared state: the response handler replaces or extends it, and the adapter callbacks read row
 * fields from it by position to build intents. Resource lookups after a response sit behind
 * isAdded checks, since the reply can arrive after the fragment has left its activity.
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
import com.zenbetec.app.entity.MessageEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ZambiaFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView xListView;
    /**
     * messageEntity holds the rows shown; messageResult holds only the latest page received.
     */
    private MessageEntity messageEntity, messageResult;
    private MessageAdapter messageAdapter;
    private HashMap<String,String> map;
    private LoadViewHelper helper;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.messagepage);
        initView();
        initData();
    }

    /**
     * Both pull-refresh and load-more are enabled, and this fragment listens for both.
     */
    private void initView() {
        xListView= (com.zenbetec.app.view.pulltorefresh.XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
    }


    private void initData() {
        helper =new LoadViewHelper(xListView);
        helper.showLoading("加载中...");
        messageEntity=new MessageEntity();
        messageAdapter=new MessageAdapter(getActivity(),messageEntity,"DIGG");
        xListView.setAdapter(messageAdapter);
        // Each callback gets an adapter position and reads the same row of messageEntity, so the
        // adapter's rows and messageEntity must stay the same list.
        messageAdapter.setOnclickBmenuListener(new MessageAdapter.OnclickBmenuListener() {
            @Override
            public void more(int pos) {
                new IntentUtils(102);
                Intent intent=new Intent(getActivity(), EditTextActivity.class);
                intent.putExtra("title",getResources().getString(R.string.commedit));
                intent.putExtra("feedid",messageEntity.getData().get(pos).getMsg_src_feed_id());
                intent.putExtra("comm_type", messageEntity.getData().get(pos).getMsg_type());
                IntentUtils.startPreviewActivity(getActivity(),intent);
            }

            @Override
            public void person(int pos) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtra("user_id", messageEntity.getData().get(pos).getMsg_producer_user_id());
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void content(int pos) {
                HttpLog.Log("messageEntity"+messageEntity.getData());
                if(!TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_src_feed_id())&&(TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_is_anon())||messageEntity.getData().get(pos).getMsg_is_anon().equals("NO"))){
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra("feed_id", messageEntity.getData().get(pos).getMsg_src_feed_id());
                    intent.putExtra("feed_id_isnon", messageEntity.getData().get(pos).getMsg_is_anon());
                    intent.putExtra("formtype", "comm");
                    IntentUtils.startPreviewActivity(getActivity(), intent);
                }else if(TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_src_feed_id())){
                    Toast.makeText(getActivity(),getResources().getString(R.string.saiddelet),Toast.LENGTH_SHORT).show();
                }else if(!TextUtils.isEmpty(messageEntity.getData().get(pos).getMsg_is_anon())&&messageEntity.getData().get(pos).getMsg_is_anon().equals("YES")){
                    Toast.makeText(getActivity(),getResources().getString(R.string.nosee),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void agree(int pos) {
            }
        });
        // The first load goes through onRefresh by way of the list's own refresh, so the header
        // animation and footer reset apply to it too.
        xListView.autoRefresh();
    }

    @Override
    public void onRefresh() {
        RequestListInfo(true,"1","10");
    }

    @Override
    public void onLoadMore() {
        // Fewer than 10 rows means the first page was already short, so paging stops without a
        // request. Otherwise the next page is size/10+1; for example, 20 rows asks for page 3.
        if(messageEntity!=null&&messageEntity.getData()!=null){
            if(messageEntity.getData().size()<10){
                onLoad();
                xListView.isHaveMoreData(false);
                if(isAdded()){
                    xListView.setFooterText(getResources()
                            .getString(R.string.footer_hint_load_nodata));}
            }else{
                RequestListInfo(false,String.valueOf(messageEntity.getData().size()/10+1),"10");
            }
        }
    }
    /**
     * Stops both spinners and stamps the header with the current time.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }
    /**
     * Builds a new formatter on each call and gives month-day hour:minute in Locale.CHINA.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }


    /**
     * Both branches build the same query: msg_user_id, type DIGG, page number and size. Only a
     * refresh also turns paging back on and resets the footer text, and only while attached.
     */
    private void RequestListInfo(final boolean isrefresh, String pagenum, String pagesize) {
        if(isrefresh){
            xListView.isHaveMoreData(true);
            if(isAdded()){
            xListView.setFooterText(getResources().getString(R.string.footer_hint_load_normal));}
            map=new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type", "DIGG");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }else{
            map=new HashMap<String, String>();
            map.put("msg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("msg_type", "DIGG");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }
        new AsyncTaskHttpMessage().getAdressList(Constant.getMessageList(map),null,messageEntity,"get",getActivity(),new OnSuccessListener() {
            @Override
            public void onSuccess(Object object, String myresult) {
                messageResult = (MessageEntity)object;
                // Both run before any branch, so the spinners and the loading view clear whatever
                // the server answers.
                onLoad();
                helper.restore();
                // "300" always stops paging. The empty view appears only on a refresh whose
                // message equals the emptyinfolistdata string, while the fragment is attached.
                if(messageResult!=null&&messageResult.getCode().equals("300")){
                    if(isrefresh&&isAdded()&&messageResult.getMsg().equals(getResources().getString(R.string.emptyinfolistdata))){
                        helper.showEmpty("暂无数据", "重试",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    xListView.isHaveMoreData(false);
                    if(isAdded()){
                    xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));}
                }else if(messageResult!=null&&messageResult.getData()!=null){
                    HttpLog.Log("sadasdasd="+messageResult.getData().size()+myresult);
                    if(isrefresh){
                        // A refresh swaps in the response object; a load-more appends the page, so
                        // earlier positions used by the callbacks still point at the same rows.
                        messageEntity =messageResult;
                    }else{
                        messageEntity.getData().addAll(messageResult.getData());
                    }
                    helper.restore();
                    if(messageAdapter==null){
                        messageAdapter= new MessageAdapter(getActivity(),messageEntity,"");
                        xListView.setAdapter(messageAdapter);
                    }else{
                        messageAdapter.setMessageEntity(messageEntity,"");
                    }
                    // Example: a refresh returns 10 rows, so load-more asks for page 2. That page
                    // returns 4, giving a total of 14, and 4 < 10 stops paging.
                    if(messageEntity.getData().size()<10||messageResult.getData().size()<10||messageResult.getData()==null){
                        xListView.isHaveMoreData(false);
                        if(isAdded()){
                        xListView.setFooterText(getResources()
                                .getString(R.string.footer_hint_load_nodata));}
                    }
                }else{
                    // A null response, or one without a list, leaves the rows as they were and
                    // shows the network-error text in the footer.
                    if(isAdded()){
                    xListView.setFooterText(getResources()
                            .getString(R.string.neterro));}
                }
            }
        });

    }

}
