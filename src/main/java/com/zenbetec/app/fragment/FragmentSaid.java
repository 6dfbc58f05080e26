/*
 * Shows a paged feed of posts in a pull-to-refresh list, and routes taps on each row to detail,
 * profile, repost, like, collect, delete and share actions. initData builds the adapter and
 * requests the first page; RequestListInfo fetches a page through AsyncTaskHttpMessage, and its
 * callback either replaces newMessageEntity (refresh) or appends to its data list (load more),
 * then hands the result to the adapter. newMessageEntity is the shared state: the row callbacks
 * index into its data list by adapter position, and the like, unlike and delete callbacks change
 * it in place before notifying the adapter. The host MainActivity can start a refresh through the
 * CommandListener execute() method.
 */
package com.zenbetec.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.AddFriendsActivity;
import com.zenbetec.app.activity.BrodActivity;
import com.zenbetec.app.activity.CaptureActivity;
import com.zenbetec.app.activity.DetailActivity;
import com.zenbetec.app.activity.MainActivity;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.adapter.CardsAnimationAdapter;
import com.zenbetec.app.adapter.MainSaidAdapter;
import com.zenbetec.app.entity.CollectionEntity;
import com.zenbetec.app.entity.DeletSaidEntity;
import com.zenbetec.app.entity.DiggstEntity;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.CommandListener;
import com.zenbetec.app.model.OnClickSuccessListener;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as the click listener for the title bar menu icon, as the list's refresh and load-more
 * listener, and as the command listener registered on MainActivity.
 */
public class FragmentSaid extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, CommandListener {


    /**
     * Row adapter; after each successful page, like, unlike or delete it is given the current feed
     * and notified.
     */
    private MainSaidAdapter mainSaidAdapter;
    /**
     * Feed now on screen. Row positions from the adapter index into its data list, so it must hold
     * the same rows the adapter was last given.
     */
    private NewMessageEntity newMessageEntity;
    /**
     * Last page response; on refresh it becomes the feed itself, on load more its rows are
     * appended to the feed.
     */
    private NewMessageEntity newMessageResult;
    /**
     * Target objects handed to the HTTP helper for the collect, like and delete requests, then
     * replaced by the parsed responses.
     */
    private CollectionEntity collectionEntity;
    private DiggstEntity diggstEntity;
    private DeletSaidEntity deletSaidEntity;
    /**
     * Wraps the list so a loading or empty view can be shown in its place; restore() brings the
     * list back.
     */
    private LoadViewHelper helper;
    /**
     * Popup returned by the title bar menu helper.
     */
    PopupWindow pop;
    private ImageView img_close_log, rightimg;
    private TextView titlename;
    private XListView xListview;
    /**
     * Number of rows held in the feed; onLoadMore derives the next page number from it, with a
     * fixed page size of 10.
     */
    private int alldata;
    /**
     * Query parameters, rebuilt for each page request.
     */
    private HashMap<String, String> map;
    /**
     * User id read from the host activity's intent extra "userid".
     */
    private String userid;
    /**
     * Delete confirmation dialog, kept in a field so the cancel button can dismiss it.
     */
    private AlertDialog mdialog;
    private RelativeLayout titlelayout;

    /**
     * Message codes that the share listener posts to mHandler for success, error and cancel.
     */
    public static final int SHARESUCESS = 1;
    public static final int SHAREFAIL = 2;
    public static final int SHARECACLLE = 3;
    /**
     * Progress dialog shown while a delete request runs; dismissed in its callback or when
     * building the request throws.
     */
    private LoadDialog loadDialog;
    /**
     * Share and action sheet, rebuilt each time a row's "more" button is tapped.
     */
    private ShareDialogFragment fragment;

    /**
     * Receives the share result codes; dispatching goes through the base Handler unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };

    /**
     * Inflates the layout, then wires the views before loading data, because initData uses
     * xListview and titlename set by initView.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.said);
        initView();
        initData();

    }


    /**
     * 初始化控件
     */
    private void initView() {
        ((MainActivity) getActivity()).setCommandlistener(this);
        // Registration with MainActivity has already run, and the cast there requires the host to
        // be MainActivity.
        titlename = (TextView) findViewById(R.id.titlename);
        rightimg = (ImageView) findViewById(R.id.rightimg);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        xListview = (XListView) findViewById(R.id.mListView);
        // The title bar gets its background, hides the close icon and shows the right menu icon,
        // which reports taps to onClick.
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        img_close_log.setVisibility(View.GONE);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(this);
        // Enables pull-down refresh, pull-up load more and automatic loading at the end of the
        // list; the list calls back into onRefresh and onLoadMore.
        xListview.setPullRefreshEnable(true);
        xListview.setPullLoadEnable(true);
        xListview.setAutoLoadEnable(true);
        xListview.setXListViewListener(this);
    }

    private void initData() {
        // The loading view covers the list until a successful page response calls restore().
        helper = new LoadViewHelper(xListview);
        helper.showLoading("加载中...");
        userid = getActivity().getIntent().getStringExtra("userid");
        titlename.setText(getResources().getString(R.string.main_name));

        // The adapter is built with the field's value at this point, before the field is assigned
        // below; the first page response gives it the feed through setNewMessageEntity.
        mainSaidAdapter = new MainSaidAdapter(getActivity(), newMessageEntity);
        // Wraps the row adapter in the card animation; the animation adapter is given the list
        // view it animates.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(mainSaidAdapter);
        animationAdapter.setAbsListView(xListview);
        xListview.setAdapter(animationAdapter);
        // This empty entity is passed as the target object of the first page request.
        newMessageEntity = new NewMessageEntity();
        // First page of 10 rows, sent as a refresh, so the response replaces the feed.
        RequestListInfo(true, "1", "10");
        // Each row callback receives the row's position in newMessageEntity's data list.
        mainSaidAdapter.setOnclickBmenuListener(new MainSaidAdapter.OnclickBmenuListener() {

            @Override
            public void send(int pos) {
                // Passing the row object as an extra requires its type to be Serializable or
                // Parcelable.
                Intent intent = new Intent(getActivity(), BrodActivity.class);
                intent.putExtra("newMessageEntity", newMessageEntity.getData().get(pos));
                HttpLog.Log("ffff==" + newMessageEntity.getData().get(pos).getFeed_text());
                IntentUtils.startPreviewActivity(getActivity(), intent);

            }

            @Override
            public void wetallk(int pos) {
                // Opens the detail screen; for anonymous posts (flag "YES") the anonymous name is
                // passed, otherwise the real user name.
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                if (newMessageEntity.getData().get(pos).getFeed_is_anon().equals("YES")) {
                    intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_anon_name());
                } else {
                    intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_name());
                }
                intent.putExtra("iteminfo", newMessageEntity.getData().get(pos));
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void agree(int pos) {
                // Toggles the like: an unliked row calls postDiggst, a liked row calls
                // cancleDiggst; the row's flag only changes once the server answers with code
                // "100".
                if (!newMessageEntity.getData().get(pos).getIs_digg()) {
                    postDiggst(pos);
                } else {
                    cancleDiggst(pos);

                }

            }

            // Image taps on a row lead to no action here.
            @Override
            public void onimgclick(int pos) {

            }

            @Override
            public void onheadclick(int pos) {
                // Opens the author's profile with the author id, the current user id and the row's
                // avatar URL and name packed in a PersonInfoDefultEntity; the real user name is
                // used regardless of the anonymous flag.
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
                PersonInfoDefultEntity personInfoDefultEntity = new PersonInfoDefultEntity();
                personInfoDefultEntity.setHeadurl(newMessageEntity.getData().get(pos).getUser_avatar_src().getAttach_save_url());
                personInfoDefultEntity.setUsername(newMessageEntity.getData().get(pos).getUser_name());
                intent.putExtra("personInfo", personInfoDefultEntity);
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void onnameclick(int pos) {
                // Name taps go to the same profile screen with the same extras as avatar taps.
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
                PersonInfoDefultEntity personInfoDefultEntity = new PersonInfoDefultEntity();
                personInfoDefultEntity.setHeadurl(newMessageEntity.getData().get(pos).getUser_avatar_src().getAttach_save_url());
                personInfoDefultEntity.setUsername(newMessageEntity.getData().get(pos).getUser_name());
                intent.putExtra("personInfo", personInfoDefultEntity);
                IntentUtils.startPreviewActivity(getActivity(), intent);
            }

            @Override
            public void oncontentclick(int pos, int type) {

                // Type 1 opens the row's own detail, as wetallk does; any other type opens the
                // reposted original by its feed id, and only when that original has text, so a
                // null text leaves the tap with no effect.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                    if (newMessageEntity.getData().get(pos).getFeed_is_anon().equals("YES")) {
                        intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_anon_name());
                    } else {
                        intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_name());
                    }
                    intent.putExtra("iteminfo", newMessageEntity.getData().get(pos));
                    IntentUtils.startPreviewActivity(getActivity(), intent);
                } else {
                    if (newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_text() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("feed_id", newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_id());
                        // The original is identified by its feed id plus fixed marker extras
                        // rather than by a row object.
                        intent.putExtra("feed_id_isnon", "NO");
                        intent.putExtra("formtype", "comm");
                        IntentUtils.startPreviewActivity(getActivity(), intent);
                    }
                }

            }

            @Override
            public void more(final int listpos) {
                // Picks the sheet's type code: own posts get "1" (named) or "2" (anonymous), other
                // users' posts get "3" (named) or "4" (anonymous). For example, the current user's
                // anonymous post opens the sheet with "2".
                if (newMessageEntity.getData().get(listpos).getUser_id().equals(SharedPreferencesManager.getPreferenceUserId(getActivity()))) {
                    if (newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")) {
                        fragment = ShareDialogFragment
                                .newInstance("2", 1);
                    } else {
                        fragment = ShareDialogFragment
                                .newInstance("1", 1);
                    }


                } else {
                    if (newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")) {
                        fragment = ShareDialogFragment
                                .newInstance("4", 1);

                    } else {
                        fragment = ShareDialogFragment
                                .newInstance("3", 1);

                    }

                }


                // gridnum 1 is the platform grid, whose positions 0 to 3 map to WeChat Moments,
                // Sina Weibo, QQ and WeChat; gridnum 0 is the action row, whose type is the code
                // chosen above.
                fragment.setOnclickSharemenuListener(new ShareDialogFragment.OnclickSharemenuListener() {

                    @Override
                    public void share(int pos, int gridnum, String type) {
                        if (gridnum == 1) {
                            switch (pos) {
                                case 0://微信朋友圈
                                    showShare(WechatMoments.NAME, listpos);
                                    break;
                                case 1://新浪微博
                                    showShare(SinaWeibo.NAME, listpos);
                                    break;
                                case 2://QQ
                                    showShare(QQ.NAME, listpos);
                                    break;
                                case 3://微信
                                    showShare(Wechat.NAME, listpos);

                                    break;
                                default:
                                    break;
                            }
                        } else if (gridnum == 0) {

                            // Types "1" and "2" are the current user's own posts, so the action is
                            // delete, asked for confirmation first.
                            if (type.equals("1")) {
                                mdialog = new AlertDialog.Builder(getActivity())
                                        .setTitle(getResources().getString(R.string.warning))
                                        .setMessage(getResources().getString(R.string.suerdel))
                                        .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                postDeletData(listpos);
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                mdialog.dismiss();
                                            }
                                        })
                                        .create();
                                mdialog.show();

                            } else if (type.equals("2")) {
                                mdialog = new AlertDialog.Builder(getActivity())
                                        .setTitle(getResources().getString(R.string.warning))
                                        .setMessage(getResources().getString(R.string.suerdel))
                                        .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                postDeletData(listpos);

                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                mdialog.dismiss();
                                            }
                                        })
                                        .create();
                                mdialog.show();
                            }


                            // Types "3" and "4" are other users' posts, so the action is collect;
                            // an already collected row only shows a toast. postCollection shows a
                            // toast on the result and leaves the row's flag as the server last
                            // sent it.
                            if (type.equals("3")) {
                                if (newMessageEntity.getData().get(listpos).getIs_collection()) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.allsave), Toast.LENGTH_SHORT).show();
                                } else {
                                    postCollection(listpos);
                                }

                            }


                            if (type.equals("4")) {
                                if (newMessageEntity.getData().get(listpos).getIs_collection()) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.allsave), Toast.LENGTH_SHORT).show();
                                } else {
                                    postCollection(listpos);
                                }

                            }
                        }

                    }
                });


                // The sheet is shown through the host's support fragment manager under the tag
                // "dialog".
                fragment.show(getActivity().getSupportFragmentManager(),
                        "dialog");
            }
        });

    }

    private void showShare(String platform, int listpos) {
        // Builds text-only share parameters from the row at listpos.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        String shareString;
        if (newMessageEntity.getData().get(listpos).getFeed_type().equals("REPOST_TEXT")) {
            // Shared text is cut to its first 30 characters. A 45-character text shares characters
            // 0 to 29, and the app link string is then added on a new line. A deleted original
            // has no text, and shares none.
            if (newMessageEntity.getData().get(listpos).getFeed_repost_feed_id().getFeed_text() == null) {
                shareString = "";
            } else if (newMessageEntity.getData().get(listpos).getFeed_repost_feed_id().getFeed_text().length() > 30) {
                shareString = newMessageEntity.getData().get(listpos).getFeed_repost_feed_id().getFeed_text().substring(0, 30);
            } else {
                shareString = newMessageEntity.getData().get(listpos).getFeed_repost_feed_id().getFeed_text();
            }
        } else {
            // Other feed types share the row's own text under the same 30-character cut.
            if (newMessageEntity.getData().get(listpos).getFeed_text().length() > 30) {
                shareString = newMessageEntity.getData().get(listpos).getFeed_text().substring(0, 30);
            } else {
                shareString = newMessageEntity.getData().get(listpos).getFeed_text();
            }
        }
        HttpLog.Log("shareString----" + shareString);
        // The app link string is appended on its own line after the post text.
        sp.setText(shareString + "\n" + getResources().getString(R.string.mylink));

        // The platform is looked up by its constant name; the listener turns each outcome into one
        // of the three message codes posted to mHandler.
        Platform pl = ShareSDK.getPlatform(platform);
        pl.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mHandler.sendEmptyMessage(SHARESUCESS);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mHandler.sendEmptyMessage(SHAREFAIL);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mHandler.sendEmptyMessage(SHARECACLLE);
            }
        });
        // Starts the share; the outcome comes back only through the listener set above.
        pl.share(sp);
    }

    /**
     * Command from MainActivity: removes any loading or empty view, then asks the list to refresh.
     */
    @Override
    public void execute() {

        helper.restore();
        // The font scale is read only for the log line.
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        HttpLog.Log("fontScale==" + fontScale);
        // Whatever its prior value, stackFromBottom ends false, so the list still fills from the
        // top before autoRefresh is called.
        if (!xListview.isStackFromBottom()) {
            xListview.setStackFromBottom(true);
        }
        xListview.setStackFromBottom(false);
        xListview.autoRefresh();
    }

    /**
     * Command with a position and result leads to no action here.
     */
    @Override
    public void execute(int pos, String result) {
    }

    public void refreData() {

    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * The right title icon opens a popup menu; the picked entry is matched by its display string,
     * so "add friend" opens AddFriendsActivity and "scan code" opens CaptureActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightimg:
                pop = UtilTools.showPopWindowInSearch(view, getActivity(), new OnClickSuccessListener() {

                    @Override
                    public void onSuccess(Object object, int pos, String myresult) {
                        if (myresult.equals(getResources().getString(R.string.addfriend))) {
                            IntentUtils
                                    .startPreviewActivity(
                                            getActivity(),
                                            new Intent(
                                                    getActivity(),
                                                    AddFriendsActivity.class));
                        } else if (myresult.equals(getResources().getString(R.string.scode))) {
                            IntentUtils
                                    .startPreviewActivity(
                                            getActivity(),
                                            new Intent(
                                                    getActivity(),
                                                    CaptureActivity.class));

                        }
                    }
                });
                break;
        }
    }


    /**
     * Pull-down refresh always reloads page 1 with 10 rows, replacing the feed.
     */
    @Override
    public void onRefresh() {
        RequestListInfo(true, "1", "10");
    }

    /**
     * Does nothing until the feed has a data list. Fewer than 10 rows means the first page was
     * already short, so the list is marked as having no more data.
     */
    @Override
    public void onLoadMore() {
        if (newMessageEntity != null && newMessageEntity.getData() != null) {
            if (alldata < 10) {
                onLoad();
                xListview.isHaveMoreData(false);
                xListview.setFooterText(getResources()
                        .getString(R.string.footer_hint_load_nodata));


            } else {
                // Next page number is the full pages loaded plus one, by integer division: with 20
                // rows the request is for page 3.
                RequestListInfo(false, String.valueOf((alldata / 10) + 1), "10");
            }
        }

    }

    /**
     * Stops both the refresh header and the load-more footer, and stamps the header with the
     * current time.
     */
    private void onLoad() {
        xListview.stopRefresh();
        xListview.stopLoadMore();
        xListview.setRefreshTime(getTime());
    }

    /**
     * Time as month-day hour:minute, with 24-hour hours.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }


    /**
     * 请求分页数据
     */
    private void RequestListInfo(final boolean isrefresh, String pagenum, String pagesize) {
        // Both branches build the same query; a refresh also clears the footer text and re-enables
        // loading more, so a list once marked as exhausted can load again.
        if (isrefresh) {
            xListview.isHaveMoreData(true);
            xListview.setFooterText("");
            map = new HashMap<>();
            map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);


        } else {
            map = new HashMap<>();
            map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }
        // GET request to the URL built from the query map; the parsed result arrives in onSuccess
        // as an Object.
        new AsyncTaskHttpMessage().getAdressList(Constant.getNewSaiUrl(map), null, newMessageEntity, "get", getActivity(), new OnSuccessListener() {
            @Override
            public String toString() {
                return super.toString();
            }

            @Override
            public void onSuccess(Object object, String myresult) {
                // onLoad runs first, so the spinners stop whatever the outcome.
                newMessageResult = (NewMessageEntity) object;
                onLoad();
                // Code "300" means no more rows here. When its message equals the empty-data
                // string and the feed has no rows, the empty view is shown and the adapter is
                // cleared; in any "300" case the list is marked as having no more data.
                if (newMessageResult != null && newMessageResult.getCode().equals("300")) {
                    if (newMessageResult.getMsg().equals(getResources().getString(R.string.emptydata))) {
                        if (newMessageEntity == null || newMessageEntity.getData() == null || newMessageEntity.getData().size() == 0) {
                            helper.showEmpty1("暂无数据", "重试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            if (mainSaidAdapter == null) {
                                mainSaidAdapter = new MainSaidAdapter(getActivity(), null);
                                xListview.setAdapter(mainSaidAdapter);
                            } else {
                                mainSaidAdapter.setNewMessageEntity(null);
                                mainSaidAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    xListview.isHaveMoreData(false);
                    xListview.setFooterText(getResources()
                            .getString(R.string.footer_hint_load_nodata));
                } else {
                    // Gson is used only to log the response.
                    Gson gson = new Gson();
                    HttpLog.Log("sadasdasd=" + gson.toJson(newMessageResult));
                    // A missing response or data list shows a network error and leaves the current
                    // feed untouched.
                    if (newMessageResult == null || newMessageResult.getData() == null) {
                        showTost(getResources().getString(R.string.neterro));
                        xListview.setFooterText(getResources()
                                .getString(R.string.neterro));
                    } else {
                        HttpLog.Log("sadasdasd=" + newMessageResult.getData().size() + myresult);
                        // A refresh replaces the feed object; a load more appends the new rows to
                        // the existing list.
                        if (isrefresh) {
                            newMessageEntity = newMessageResult;
                            showTost(getResources().getString(R.string.refreshwell));
                        } else {
                            newMessageEntity.getData().addAll(newMessageResult.getData());
                            alldata = newMessageEntity.getData().size();

                        }
                        helper.restore();
                        // alldata is set in both branches, so after every successful page it
                        // equals the number of rows in the feed.
                        if (mainSaidAdapter == null) {
                            alldata = newMessageEntity.getData().size();
                            mainSaidAdapter = new MainSaidAdapter(getActivity(), newMessageEntity);
                            xListview.setAdapter(mainSaidAdapter);
                        } else {
                            alldata = newMessageEntity.getData().size();
                            mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                            mainSaidAdapter.notifyDataSetChanged();
                        }
                        // Loading stops when the feed has fewer than 10 rows or this page returned
                        // fewer than 10, for example a refresh returning 7 rows or a later page
                        // returning 4.
                        if (newMessageEntity.getData().size() < 10 || newMessageResult.getData().size() < 10 || newMessageResult.getData() == null) {
                            xListview.isHaveMoreData(false);
                            xListview.setFooterText(getResources()
                                    .getString(R.string.footer_hint_load_nodata));
                        }


                    }
                }
            }
        });


    }


    /**
     * Deletes the post at pos behind a progress dialog; on code "100" the server message is shown
     * and the row is removed locally by the same position, then the adapter is refreshed.
     */
    private void postDeletData(final int pos) {
        loadDialog = new LoadDialog(getActivity(), R.style.loading, getResources().getString(R.string.registing));
        loadDialog.show();

        deletSaidEntity = new DeletSaidEntity();
        try {
            HttpLog.Log("postimgs-----" + pos);
            JSONObject param = new JSONObject();
            param.put("feed_id", newMessageEntity.getData().get(pos).getFeed_id());
            new AsyncTaskHttpMessage().getAdressList(Constant.DELETSAID, param, deletSaidEntity, "post", getActivity(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    loadDialog.dismiss();
                    if (myresult != null) {
                        deletSaidEntity = (DeletSaidEntity) object;
                        if (deletSaidEntity != null) {
                            if (deletSaidEntity.getCode().equals("100")) {
                                Toast.makeText(getActivity(), deletSaidEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                newMessageEntity.getData().remove(pos);
                                mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                                mainSaidAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request still closes the progress dialog.
            loadDialog.dismiss();
            e.printStackTrace();
        }

    }



    /**
     * Sends the current user id and the row's feed id; code "100" shows the success string, any
     * other code shows the server message.
     */
    private void postCollection(final int pos) {
        collectionEntity = new CollectionEntity();
        try {
            HttpLog.Log("postimgs-----" + pos);
            JSONObject param = new JSONObject();
            param.put("co_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            param.put("co_feed_id", newMessageEntity.getData().get(pos).getFeed_id());
            new AsyncTaskHttpMessage().getAdressList(Constant.COLLECTION, param, collectionEntity, "post", getActivity(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    if (myresult != null) {
                        collectionEntity = (CollectionEntity) object;
                        if (collectionEntity != null) {
                            if (collectionEntity.getCode().equals("100")) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.collectionsuccess), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), collectionEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Likes the row. On code "100" the row is flagged as liked, the like id from the response is
     * stored for a later cancleDiggst, and the count string goes up by one, for example "4"
     * becomes "5".
     */
    private void postDiggst(final int pos) {
        diggstEntity = new DiggstEntity();
        try {
            HttpLog.Log("postimgs-----" + pos);
            JSONObject param = new JSONObject();
            param.put("digg_feed_id", newMessageEntity.getData().get(pos).getFeed_id());
            param.put("digg_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            new AsyncTaskHttpMessage().getAdressList(Constant.DIGGST, param, diggstEntity, "post", getActivity(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    if (myresult != null) {
                        diggstEntity = (DiggstEntity) object;
                        if (diggstEntity != null) {
                            if (diggstEntity.getCode().equals("100")) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.diggstsuccess), Toast.LENGTH_SHORT).show();
                                newMessageEntity.getData().get(pos).setIs_digg(true);
                                newMessageEntity.getData().get(pos).setDigg_id(diggstEntity.getData().getDigg_id());
                                int count = Integer.valueOf(newMessageEntity.getData().get(pos).getFeed_digg_count()) + 1;
                                newMessageEntity.getData().get(pos).setFeed_digg_count(String.valueOf(count));
                                mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                                mainSaidAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Unlikes the row with the stored like id and the feed id. On code "100" the flag is cleared
     * and the count string goes down by one, for example "5" becomes "4".
     */
    private void cancleDiggst(final int pos) {
        diggstEntity = new DiggstEntity();
        try {
            HttpLog.Log("postimgs-----" + pos);
            JSONObject param = new JSONObject();
            param.put("digg_id", newMessageEntity.getData().get(pos).getDigg_id());
            param.put("digg_feed_id", newMessageEntity.getData().get(pos).getFeed_id());
            new AsyncTaskHttpMessage().getAdressList(Constant.CANCLEDIGGST, param, diggstEntity, "post", getActivity(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    if (myresult != null) {
                        diggstEntity = (DiggstEntity) object;
                        if (diggstEntity != null) {
                            if (diggstEntity.getCode().equals("100")) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.diggstcanclesuccess), Toast.LENGTH_SHORT).show();
                                newMessageEntity.getData().get(pos).setIs_digg(false);
                                int count = Integer.valueOf(newMessageEntity.getData().get(pos).getFeed_digg_count()) - 1;
                                newMessageEntity.getData().get(pos).setFeed_digg_count(String.valueOf(count));
                                mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                                mainSaidAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
     * 显示提示信息
     */
    private void showTost(String msg) {
        // Builds a notification style with a 700 ms animation, 1500 ms display, ARGB hex colours,
        // centred text and at most 6 lines.
        Configuration cfg = new Configuration.Builder()
                .setAnimDuration(700)
                .setDispalyDuration(1500)
                .setBackgroundColor("#95ffffff")//十六进制的颜色标号
                .setTextColor("#FF666666")//十六进制的颜色标号
                .setIconBackgroundColor("#FFFFFFFF")//十六进制的颜色标号
                .setTextPadding(10)
                .setViewHeight(1000)
                .setTextLines(6)                              //最大行数
                .setTextGravity(Gravity.CENTER)
                .build();
        // The notification is attached to the view with id mylayout, which must exist in the
        // current layout.
        NiftyNotificationView.build(getActivity(), msg, Effects.standard, R.id.mylayout, cfg).show();
    }

}
