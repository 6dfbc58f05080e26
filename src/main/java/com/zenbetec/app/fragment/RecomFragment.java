/*
 * Shows recommended users for the user id kept in shared preferences. A header with three entries
 * opens the contacts, search and scan screens, and each row has a button that follows or unfollows
 * that user. initData binds an adapter with no data and requests page 1 of size 15, and onLoadMore
 * requests later pages; pull-to-refresh is off. A follow POSTs both user ids, and an unfollow
 * POSTs the fs_id that an earlier follow stored on the row. Each changes the row's isAtt flag only
 * on code 100. friendListEntities is shared by paging, the adapter and both follow actions.
 */
package com.zenbetec.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.CaptureActivity;
import com.zenbetec.app.activity.ContactsActivity;
import com.zenbetec.app.activity.SearchActivity;
import com.zenbetec.app.adapter.AddFriendAdapter;
import com.zenbetec.app.entity.CustomEntity;
import com.zenbetec.app.entity.FriendListEntity;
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

import org.json.JSONObject;

public class RecomFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener {

    /**
     * The three header entries are the click targets handled in onClick; toplayout is their
     * container.
     */
    private LinearLayout toplayout,tellayout,searchlayout,codelayout;
    /**
     * Kept in a field so the negative button's listener can dismiss it.
     */
    private AlertDialog mdialog;

    /**
     * Each holds the latest reply of its call and is replaced in the callback.
     */
    private CustomEntity followEntity,unfollowEntity;

    /**
     * friendListEntities holds every row shown so far; friendListResult holds only the latest
     * page.
     */
    private FriendListEntity friendListEntities,friendListResult;

    private XListView xListview;//mListview
    private AddFriendAdapter addFriendAdapter;

    private HashMap<String, String> map;

    /**
     * One field is shared by follow and unfollow, so each reply dismisses whatever dialog the
     * field holds at that moment.
     */
    private LoadDialog loadDialog;
    private LoadViewHelper helper;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.addfriendfrag);

        initView();
        initData();
    }

    private void initView() {
        xListview = (XListView) findViewById(R.id.mListview);//mListview
        toplayout = (LinearLayout) findViewById(R.id.toplayout);

        tellayout = (LinearLayout) findViewById(R.id.tellayout);
        searchlayout = (LinearLayout) findViewById(R.id.searchlayout);
        codelayout = (LinearLayout) findViewById(R.id.codelayout);


        tellayout.setOnClickListener(this);
        searchlayout.setOnClickListener(this);
        codelayout.setOnClickListener(this);

        // The header is made visible explicitly in this screen.
        toplayout.setVisibility(View.VISIBLE);

        // Pull-to-refresh is disabled, so lists are extended only by loading more.
        xListview.setPullRefreshEnable(false);
        xListview.setPullLoadEnable(true);
        xListview.setAutoLoadEnable(true);
        xListview.setXListViewListener(this);
    }

    private void initData() {

        helper = new LoadViewHelper(xListview);
        helper.showLoading("加载中...");

        // Starts with a null entity; real rows reach it through setFriendListEntity once a reply
        // arrives.
        addFriendAdapter = new AddFriendAdapter(getActivity(), null);
        xListview.setAdapter(addFriendAdapter);


        addFriendAdapter.setOnclickListener(new AddFriendAdapter.OnclickListener() {
            @Override
            public void onClick(View view, int pos) {

                // The button's current text picks the action. "关注" follows at once, and the text
                // and background change before the server answers. Any other text asks for
                // confirmation first.
                if (((Button)view).getText().equals("关注")) {

                    ((Button)view).setText("已关注");
                    view.setBackgroundResource(R.drawable.btnnnotice);
                    loadDialog = new LoadDialog(getActivity(), R.style.loading, getResources().getString(R.string.registing));
                    loadDialog.show();
                    postInfo(pos);
                } else {

                    // The message wraps the row's user name between the suerdatt1 and suerdatt2
                    // strings.
                    mdialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.warning))
                            .setMessage(getResources().getString(R.string.suerdatt1)+friendListEntities.getData().get(pos).getUser_name()
                                    +getResources().getString(R.string.suerdatt2))
                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After confirming, the unfollow starts and the button returns
                                    // to "关注" at once, before any reply.
                                    loadDialog = new LoadDialog(getActivity(), R.style.loading, getResources().getString(R.string.registing));
                                    loadDialog.show();
                                    postDeletInfo(pos);



                                    ((Button)view).setText("关注");
                                    view.setBackgroundResource(R.drawable.btnnotice);

                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int whichButton) {
                                    // Cancel only closes the dialog; the button and row stay as
                                    // they were.
                                    mdialog.dismiss();
                                }
                            }).create();
                    mdialog.show();
                }

            }
        });

        // An entity object exists before the first request, so onLoadMore has an object to test
        // until a reply replaces it.
        friendListEntities = new FriendListEntity();
        RequestListInfo(true, "1", "15");

    }

    private void postInfo(int position) {
        try {
            JSONObject param=new JSONObject();
            // Both ids are sent as JSON integers. A non-numeric id makes Integer.valueOf throw,
            // and the catch below ends the call without a request.
            param.put("fs_from_user_id", Integer.valueOf(SharedPreferencesManager.getPreferenceUserId(getActivity())));
            param.put("fs_to_user_id",Integer.valueOf(friendListEntities.getData().get(position).getUser_id()));
            param.put("fs_relation", "ONE_WAY");

            followEntity = new CustomEntity();
            // The reply replaces followEntity. Its fs_id is kept on the row for postDeletInfo.
            new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON, param, followEntity, "post",
                    getActivity(), new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object object, String myresult) {
                            loadDialog.dismiss();
                            // A null raw reply leaves the row unchanged after the dialog closes.
                            if (myresult != null) {

                                followEntity = (CustomEntity) object;

                                if (followEntity != null) {
                                    // Code 100 marks the row as followed and stores the returned
                                    // fs_id. Codes 300 and 400 only toast the server message, and
                                    // any other code changes nothing.
                                    if (followEntity.getCode().equals("100")) {
                                        HttpLog.Log("bababab==" + myresult);
                                        friendListEntities.getData().get(position).setIsAtt(true);
                                        friendListEntities.getData().get(position).setFs_id(followEntity.getData().getFs_id());
                                        // A user who has left the screen is told nothing.
                                        if (isAdded()) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.guanzhuchengg),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else if (followEntity.getCode().equals("300")) {

                                        Toast.makeText(getActivity(), followEntity.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    } else if (followEntity.getCode().equals("400")) {

                                        Toast.makeText(getActivity(), followEntity.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                }


                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the fs_id of the row at position: the current user's follow of that user.
     */
    private void postDeletInfo(int position) {
        try {
            JSONObject param=new JSONObject();
            param.put("fs_id", Integer.valueOf(friendListEntities.getData().get(position).getFs_id()));
            // The current user id goes as the stored string here, while the follow call sends
            // integers.
            param.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));

            unfollowEntity = new CustomEntity();
            new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON, param, unfollowEntity, "post",
                    getActivity(), new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object object, String myresult) {
                            loadDialog.dismiss();
                            if (myresult != null) {

                                unfollowEntity = (CustomEntity) object;

                                if (unfollowEntity != null) {
                                    // Code 100 clears the row's followed flag. Codes 300 and 400
                                    // toast the server message.
                                    if (unfollowEntity.getCode().equals("100")) {
                                        HttpLog.Log("bababab==" + myresult);
                                        friendListEntities.getData().get(position).setIsAtt(false);
                                        if (isAdded()) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.noguanzhu),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else if (unfollowEntity.getCode().equals("300")) {

                                        Toast.makeText(getActivity(), unfollowEntity.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    } else if (unfollowEntity.getCode().equals("400")) {

                                        Toast.makeText(getActivity(), unfollowEntity.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        // Each header entry opens its screen through IntentUtils.startPreviewActivity; other ids
        // are ignored.
        switch (view.getId()) {
            case R.id.tellayout:
                IntentUtils.startPreviewActivity(getActivity(),new Intent(getActivity(), ContactsActivity.class));
                break;
            case R.id.searchlayout:
                IntentUtils.startPreviewActivity(getActivity(),new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.codelayout:
                IntentUtils.startPreviewActivity(getActivity(),new Intent(getActivity(), CaptureActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {

        // Without a list yet, a load-more gesture does nothing.
        if (friendListEntities == null || friendListEntities.getData() == null) {
            return;
        }
        if (friendListEntities != null && friendListEntities.getData() != null
                && friendListEntities.getData().size() < 15) {//总数小于15说明后面没有数据了
            // No request follows, so onLoad ends the gesture here. The isAdded check keeps
            // getResources from running while the fragment is detached.
            onLoad();
            xListview.isHaveMoreData(false);
            if (isAdded()) {
                xListview.setFooterText(getResources().getString(
                        R.string.footer_hint_load_nodata));
            }
            return;
        }
        // The next page comes from the row count, e.g. 30 rows give 30 / 15 + 1 = 3.
        RequestListInfo(false, String.valueOf(friendListEntities.getData()
                .size() / 15 + 1), "15");
    }

    private void RequestListInfo(final boolean isrefresh, String pagenum,
                                 String pagesize) {
        // Only a refresh reopens paging and resets the footer. Both branches send the same
        // parameters, with friend_type RECOMMEND.
        if (isrefresh) {
            xListview.isHaveMoreData(true);
            xListview.setFooterText(getResources().getString(
                    R.string.footer_hint_load_normal));

            map = new HashMap<String, String>();
            map.put("current_user_id",SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("friend_type","RECOMMEND");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);

        } else {
            map = new HashMap<String, String>();
            map.put("current_user_id",SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("friend_type","RECOMMEND");
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);

        }
        new AsyncTaskHttpMessage().getAdressList(Constant.getAnyFriendList(map),
                null, friendListEntities, "get", getActivity(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object, String myresult) {
                        // The result is cast before any null check, so a null object flows into
                        // the null branches below.
                        friendListResult = (FriendListEntity) object;
                       HttpLog.Log("myresult=" + myresult);
                        onLoad();
                        // Whatever came, the loading view gives way.
                        helper.restore();
                        // The branches are checked in order. Code 300 ends paging and returns, and
                        // code 304 ends paging too. A null reply also marks no more data, and
                        // anything else is treated as a page of rows.
                        if (friendListResult != null
                                && friendListResult.getCode().equals("300")) {
                            xListview.isHaveMoreData(false);
                            if (isAdded()) {
                                xListview.setFooterText(getResources().getString(
                                        R.string.footer_hint_load_nodata));
                            }
                            return;
                        } else if (friendListResult != null
                                && friendListResult.getCode().equals("304")) {
                            // The empty view appears only when nothing is loaded yet, so a 304
                            // during load more keeps the existing rows.
                            if (friendListEntities==null||friendListEntities.getData()==null||friendListEntities.getData().size()==0) {

                                if(isAdded()){
                                    // The empty view also needs the server message to equal the
                                    // searchnodata string.
                                    if (friendListResult.getMsg().equals(getResources().getString(R.string.searchnodata))) {
                                        helper.showEmpty("暂无数据", "重试", new View.OnClickListener() {
                                            public void onClick(View v) {

                                            }
                                        });
                                    }
                                }
                            }

                            xListview.isHaveMoreData(false);
                            if (isAdded()) {
                                xListview.setFooterText(getResources()
                                        .getString(R.string.footer_hint_load_nodata));
                            }
                        } else if (friendListResult == null) {
                            xListview.isHaveMoreData(false);
                            if (isAdded()) {
                                xListview.setFooterText(getResources()
                                        .getString(R.string.footer_hint_load_nodata));
                            }
                        } else {
                            helper.restore();
                            if ((friendListResult != null)
                                    & (friendListResult.getData() != null)) {

                                HttpLog.Log("tuijtuijt="+friendListResult.getData().size()+myresult);
                                if (isrefresh) {
                                    // A refresh replaces the entity object, while load more
                                    // appends in place, so the adapter is always handed
                                    // friendListEntities.
                                    friendListEntities = friendListResult;
                                } else {

                                    friendListEntities.getData().addAll(
                                            friendListResult.getData());
                                }

                                if (addFriendAdapter == null) {
                                    addFriendAdapter = new AddFriendAdapter(
                                            getActivity(), friendListEntities);
                                    xListview.setAdapter(addFriendAdapter);
                                } else {
                                    addFriendAdapter
                                            .setFriendListEntity(friendListEntities);
                                }
                                // Paging ends when the total is under 15 or the last page had
                                // under 15 rows, e.g. pages of 15, 15 and 7 give 37 rows and stop
                                // after the third.
                                if (friendListEntities.getData().size() < 15 || friendListResult.getData().size() < 15) {
                                    xListview.isHaveMoreData(false);
                                    if (isAdded()) {
                                        xListview.setFooterText(getResources()
                                                .getString(R.string.footer_hint_load_nodata));
                                    }
                                }


                            }

                        }
                    }
                });
    }

    /**
     * Ends both the refresh and load-more indicators, then stamps the refresh time.
     */
    private void onLoad() {//加载完毕
        xListview.stopRefresh();
        xListview.stopLoadMore();
        xListview.setRefreshTime(getTime());
    }

    private String getTime() {
        // A new formatter on each call, giving month, day, hours and minutes, formatted with
        // Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

}
