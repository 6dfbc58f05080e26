/*
 * Shows one user's posts in a paged list inside a drag-top panel, and lets the viewer act on each
 * post. initView sets up load-more paging and a touch listener. The listener uses the list's
 * scroll position and the finger's direction to decide whether the surrounding DragTopLayout or
 * the list takes the gesture. initData attaches the adapter, asks for the first page of 5 and
 * routes the adapter's item callbacks to detail screens, sharing, likes, collecting and deletion.
 * Each of these actions looks up a post by its position in newMessageEntity. RequestListInfo fills
 * that shared list, and the like, unlike and delete callbacks edit it in place before refreshing
 * the adapter.
 */
package com.zenbetec.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.BrodActivity;
import com.zenbetec.app.activity.DetailActivity;
import com.zenbetec.app.adapter.CardsAnimationAdapter;
import com.zenbetec.app.adapter.MainSaidAdapter;
import com.zenbetec.app.entity.CollectionEntity;
import com.zenbetec.app.entity.DeletSaidEntity;
import com.zenbetec.app.entity.DiggstEntity;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnClickSuccessListener;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as the click listener for the search button and as the XListView listener for load-more.
 * Its layout comes from BaseFragment's setContentView inside onCreateView.
 */
public class FragmentInfo extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView rightimg, img_close_log;
    private TextView titlename;
    private RelativeLayout titlelayout;
    /**
     * Holds the popup window returned by the search popup helper; each tap on rightimg replaces
     * it.
     */
    PopupWindow pop;
    private XListView xListview;
    /**
     * newMessageEntity is the list on screen, and every callback indexes into it by position;
     * newMessageResult is only the latest server response, which is then either swapped in or
     * merged into newMessageEntity.
     */
    private NewMessageEntity newMessageEntity, newMessageResult;
    private MainSaidAdapter mainSaidAdapter;
    private int lvIndext;
    private AlertDialog mdialog;
    /**
     * Id of the user whose posts are listed, read from the hosting activity's intent; the viewer's
     * own id is read separately from shared preferences.
     */
    private String userid;
    private CollectionEntity collectionEntity;
    private DeletSaidEntity deletSaidEntity;
    private DiggstEntity diggstEntity;
    /**
     * Share dialog built for the most recent "more" tap; each tap creates a new one and overwrites
     * this field.
     */
    private ShareDialogFragment fragment;
    /**
     * Request parameters; RequestListInfo rebuilds this map on every call, so it never carries
     * values from an earlier page.
     */
    private HashMap<String, String> map;
    /**
     * Looked up in the hosting activity rather than in this fragment's view, so the activity's
     * layout must contain R.id.drag_layout, or the scroll and touch listeners below will fail when
     * they use it.
     */
    private DragTopLayout drag_layout;
    static int total = 0;
    /**
     * True only while the user drags the list by touch; a fling or the idle state clears it.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible position seen by the last onScroll call that changed it; onScroll compares
     * against it to skip calls where the position has not changed.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Vertical finger movement in pixels between the last two move events; positive means the
     * finger moved down the screen. It starts at 1 and is reset to 1 whenever the list is back at
     * its top.
     */
    private float deltaY = 1;
    /**
     * Raw screen Y of the last down or move event; the touch listener reads it to compute deltaY.
     */
    private float mLastY = -1; // save event y
    private float mLastY1 = -1;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // setContentView must run before initView, and initView before initData, because initData
        // uses xListview and titlename.
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.said);
        initView();
        initData();
    }

    private void initView() {
        titlename = (TextView) findViewById(R.id.titlename);
        rightimg = (ImageView) findViewById(R.id.rightimg);

        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        // The fragment's own title bar is hidden here, although its text is still set in initData.
        titlelayout.setVisibility(View.GONE);

        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        xListview = (XListView) findViewById(R.id.mListView);
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        // A lookup in the activity, not in this fragment's view; see the drag_layout field.
        drag_layout = (DragTopLayout) getActivity().findViewById(R.id.drag_layout);
        img_close_log.setVisibility(View.GONE);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(this);

        // Only the footer's load-more is active, and auto-load lets reaching the end trigger
        // onLoadMore without a pull.
        xListview.setPullRefreshEnable(false);
        //加载更多
        xListview.setPullLoadEnable(true);
        xListview.setAutoLoadEnable(true);
        xListview.setXListViewListener(this);
        xListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // SCROLL_STATE_TOUCH_SCROLL is the only state that sets scrollFlag;
                // SCROLL_STATE_FLING and SCROLL_STATE_IDLE both clear it.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;// 设置正在滚动
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                        }


                        // When the list settles with its first row at position 0, the drag layout
                        // is asked to keep its parents from intercepting touch events.
                        if (absListView.getFirstVisiblePosition() == (0)) {


                            drag_layout.requestDisallowInterceptTouchEvent(true);

                        }

                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                HttpLog.Log("onScroll()=="+xListview.getFirstVisiblePosition());
                // Back at the top, deltaY is reset to its initial 1 and the drag layout gets touch
                // again, so the next downward pull can move the panel.
                if (xListview.getFirstVisiblePosition() == 0) {
                    deltaY=1;

                    drag_layout.setTouchMode(true);
                }
                // The up and down branches do nothing; the only effect is that an unchanged
                // position returns early, so lastVisibleItemPosition is written only when the
                // first visible row changes.
                if (firstVisibleItem > lastVisibleItemPosition) {

                } else if (firstVisibleItem < lastVisibleItemPosition) {


                } else if (firstVisibleItem == lastVisibleItemPosition) {
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;// 标记上次滑动位置


            }
        });
        xListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Only down and move events are handled. The masked action drops the pointer index
                // bits, so multi-touch events compare correctly against the action constants.
                switch (MotionEventCompat.getActionMasked(ev)) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point becomes the start for the first move's delta.
                        mLastY = ev.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: the last event was at 500 and this one is at 520, so deltaY is
                        // 20 (the finger moved down), and 520 becomes the new reference.
                        deltaY = ev.getRawY() - mLastY;
                        mLastY = ev.getRawY();
                        HttpLog.Log("FirstVisiblePosition()=="+xListview.getFirstVisiblePosition()+"deltaY="+deltaY);
                        // At the top with the finger moving down (or still), the drag layout takes
                        // the gesture so the panel can expand.
                        if (xListview.getFirstVisiblePosition() == 0&&deltaY>=0) {

                            drag_layout.setTouchMode(true);
                            HttpLog.Log("11111"+drag_layout.getState());
                        }else if(xListview.getLastVisiblePosition() == (xListview.getCount() - 1)&&deltaY<0){
                            HttpLog.Log("22222"+drag_layout.getState());
                            if (drag_layout.getState()==DragTopLayout.PanelState.EXPANDED||drag_layout.getState() == DragTopLayout.PanelState.SLIDING) {
                                drag_layout.setTouchMode(true);
                            }else{
                                drag_layout.setTouchMode(false);
                            }
                        }else if(xListview.getLastVisiblePosition() == (xListview.getCount() - 1)&&deltaY>=0){
                            HttpLog.Log("33333"+drag_layout.getState());
                            drag_layout.setTouchMode(false);

                        }else  if(xListview.getFirstVisiblePosition() == 0&&deltaY<0){
                            HttpLog.Log("4444"+drag_layout.getState());
                            drag_layout.setTouchMode(true);

                        }else{
                            HttpLog.Log("555"+drag_layout.getState());
                            // In the middle of the list, the drag layout gets touch only in two
                            // cases: the last visible row is position 0 with a downward move, or
                            // the panel is expanded or sliding with an upward move.
                            if (xListview.getLastVisiblePosition() == 0&&deltaY>=0) {
                                drag_layout.setTouchMode(true);
                            }else  if ((drag_layout.getState()==DragTopLayout.PanelState.EXPANDED||drag_layout.getState() == DragTopLayout.PanelState.SLIDING)&&deltaY<0) {
                                drag_layout.setTouchMode(true);
                            }else  {
                                drag_layout.setTouchMode(false);
                            }
                        }


                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls after
                // this listener has set the drag layout's touch mode.
                return false;
            }
        });
    }

    private void initData() {
        // The listed user's id comes from the hosting activity's intent extra "user_id", so the
        // activity must be started with it.
        userid = getActivity().getIntent().getStringExtra("user_id");
        titlename.setText(getResources().getString(R.string.main_name));
        // newMessageResult has not been assigned yet at this point, so the adapter starts without
        // data; each response later hands it newMessageEntity through setNewMessageEntity.
        mainSaidAdapter = new MainSaidAdapter(getActivity(), newMessageResult);
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(mainSaidAdapter);
        animationAdapter.setAbsListView(xListview);
        xListview.setAdapter(mainSaidAdapter);
        // An empty entity is passed into the first request as the target type; the first response
        // then replaces it wholesale because that request is a refresh.
        newMessageEntity = new NewMessageEntity();
        // Requests page 1 with a page size of 5; 5 is also the threshold that onLoadMore and the
        // response handler use to decide whether more pages exist.
        RequestListInfo(true, "1", "5");
        // Each callback receives the row position and reads the post at that index from
        // newMessageEntity. Positions are only valid against the list as it stands when the
        // callback runs.
        mainSaidAdapter
                .setOnclickBmenuListener(new MainSaidAdapter.OnclickBmenuListener() {

                    @Override
                    public void send(int pos) {
                        // The tapped post itself travels to BrodActivity as the "newMessageEntity"
                        // extra.
                        Intent intent = new Intent(getActivity(), BrodActivity.class);

                        intent.putExtra("newMessageEntity",
                                newMessageEntity.getData().get(pos));

                        HttpLog.Log("ffff==" + newMessageEntity.getData().get(pos).getFeed_text());
                        IntentUtils.startPreviewActivity(getActivity(), intent);
                    }

                    @Override
                    public void wetallk(int pos) {

                        Intent intent = new Intent(getActivity(),
                                DetailActivity.class);
                        intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                        // For an anonymous post (feed_is_anon equals "YES"), the anonymous name is
                        // sent as "username" instead of the real user name; the user id is sent
                        // either way.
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
                        // Toggles the like: an unliked post gets a like request, and a liked post
                        // gets a cancel request that uses the digg_id saved when it was liked.
                        if (!(newMessageEntity.getData().get(pos).getIs_digg())) {
                            postDiggst(pos);
                        } else {
                            cancleDiggst(pos);
                        }
                    }

                    @Override
                    public void onimgclick(int pos) {


                    }

                    @Override
                    public void onheadclick(int pos) {


                    }

                    @Override
                    public void onnameclick(int pos) {


                    }

                    @Override
                    public void oncontentclick(int pos, int type) {


                        // Type 1 opens the post's detail screen. Any other type opens the reposted
                        // original by its feed id, but only when that original still has text.
                        if (type == 1) {

                            Intent intent = new Intent(getActivity(),
                                    DetailActivity.class);
                            intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
                            if (newMessageEntity.getData().get(pos).getFeed_is_anon().equals("YES")) {
                                intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_anon_name());
                            } else {
                                intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_name());
                            }
                            intent.putExtra("iteminfo", newMessageEntity.getData().get(pos));


                            IntentUtils.startPreviewActivity(getActivity(), intent);

                        } else {
                            // A null text on the reposted original makes this tap do nothing.
                            if (newMessageEntity.getData().get(pos).getFeed_repost_feed_id()
                                    .getFeed_text() != null) {
                                Intent intent = new Intent(getActivity(),
                                        DetailActivity.class);

                                intent.putExtra("feed_id",
                                        newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_id());
                                intent.putExtra("feed_id_isnon", "NO");
                                intent.putExtra("formtype", "comm");

                                IntentUtils.startPreviewActivity(getActivity(), intent);


                            }
                        }
                    }

                    @Override
                    public void more(final int listpos) {

                        // The dialog's first argument is picked from two facts. For the viewer's
                        // own post it is "1", or "2" if the post is anonymous. For another user's
                        // post it is "3", or "4" if anonymous.
                        if (newMessageEntity.getData().get(listpos).getUser_id().equals(SharedPreferencesManager.getPreferenceUserId(getActivity()))) {
                            if (newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")) {
                                fragment = ShareDialogFragment.newInstance("2", 1);
                            } else {
                                fragment = ShareDialogFragment.newInstance("1", 1);
                            }
                        } else {
                            if (newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")) {
                                fragment = ShareDialogFragment.newInstance("4", 1);
                            } else {
                                fragment = ShareDialogFragment.newInstance("3", 1);
                            }
                        }

                        fragment.setOnclickSharemenuListener(new ShareDialogFragment.OnclickSharemenuListener() {
                            @Override
                            public void share(int pos, int gridnum, String type) {
                                // Grid 1 is the share row, where positions 0 to 3 map to WeChat
                                // Moments, Sina Weibo, QQ and WeChat; grid 0 carries the action
                                // named by the type string the dialog reports.
                                if (gridnum == 1) {
                                    switch (pos) {

                                        case 0:

                                            showShare(WechatMoments.NAME, listpos);
                                            break;
                                        case 1:

                                            showShare(SinaWeibo.NAME, listpos);
                                            break;
                                        case 2:

                                            showShare(QQ.NAME, listpos);
                                            break;
                                        case 3:

                                            showShare(Wechat.NAME, listpos);

                                            break;

                                        default:
                                            break;
                                    }
                                } else if (gridnum == 0) {
                                    // Types "1" and "2" show the same confirmation, and only the
                                    // positive button deletes; listpos is captured when "more" was
                                    // tapped.
                                    if (type.equals("1")) {
                                        mdialog = new AlertDialog.Builder(getActivity())
                                                .setTitle(getResources().getString(R.string.warning))//提示框标题
                                                .setMessage(getResources().getString(R.string.suerdel))//提示内容
                                                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {//确定按钮的响应事件
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        postDeletData(listpos);

                                                    }
                                                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//响应事件
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The negative button only closes the dialog, so
                                                // nothing is sent.
                                                mdialog.dismiss();
                                            }
                                        }).create();
                                        mdialog.show();

                                    } else if (type.equals("2")) {

                                        mdialog = new AlertDialog.Builder(getActivity())
                                                .setTitle(getResources().getString(R.string.warning))//提示框标题
                                                .setMessage(getResources().getString(R.string.suerdel))//提示内容
                                                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {//确定按钮的响应事件
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        postDeletData(listpos);

                                                    }
                                                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//响应事件

                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                mdialog.dismiss();

                                            }

                                        }).create();

                                        mdialog.show();
                                    }
                                    // Types "3" and "4" collect the post unless it is already
                                    // marked as collected, in which case only a toast is shown and
                                    // no request is made.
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
                        // Shown through the activity's support fragment manager under the tag
                        // "dialog".
                        fragment.show(getActivity().getSupportFragmentManager(), "dialog");
                    }
                });

    }
    private void showShare(String platform, int listpos) {

        // Each call builds fresh share parameters, so nothing carries over between shares.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);//非常重要：一定要设置分享属性
        String shareString;
        // A repost shares the original's text rather than the reposting text. Text longer than 30
        // characters is cut to its first 30; for example, a 45-character text shares characters 0
        // to 29. The mylink string is appended on a new line. A deleted original has no text, and
        // shares none.
        if (newMessageEntity.getData().get(listpos).getFeed_type().equals("REPOST_TEXT")) {
            if (newMessageEntity.getData().get(listpos).getFeed_repost_feed_id()
                    .getFeed_text() == null) {
                shareString = "";
            } else if (newMessageEntity.getData().get(listpos).getFeed_repost_feed_id()
                    .getFeed_text().length() > 30) {
                shareString = newMessageEntity.getData().get(listpos).getFeed_repost_feed_id()
                        .getFeed_text().substring(0, 30);

            } else {
                shareString = newMessageEntity.getData().get(listpos).getFeed_repost_feed_id()
                        .getFeed_text();
            }
        }
        else {
            if (newMessageEntity.getData().get(listpos).getFeed_text()
                    .length() > 30) {
                shareString = newMessageEntity.getData().get(listpos).getFeed_text().substring(0, 30);

            } else {
                shareString = newMessageEntity.getData().get(listpos).getFeed_text();
            }

        }
        HttpLog.Log("shareString----" + shareString);
        // The share text is followed by a newline and the mylink string; for a deleted repost
        // original, only the newline and link are shared.
        sp.setText(shareString + "\n" + getResources().getString(R.string.mylink));
        // The platform is looked up by the name constant passed in, one of the four chosen in the
        // share dialog callback.
        Platform pl = ShareSDK.getPlatform(platform);
        // All three callbacks are empty, so the outcome of a share (success, error or cancel) is
        // not reported to the user.
        pl.setPlatformActionListener(new PlatformActionListener() {

                                         @Override
                                         public void onError(final Platform platform, int arg1, Throwable arg2) {

                                         }

                                         @Override
                                         public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {

                                         }

                                         @Override
                                         public void onCancel(final Platform platform, int i) {
                                        }
                                     });  // 设置分享事件回调
        // 执行分享
        pl.share(sp);

    }

    /**
     * Does nothing; the list changes only through RequestListInfo and the like, unlike and delete
     * callbacks.
     */
    public void refreData() {

    }

    /**
     * Only forwards to Fragment; no state of its own is restored here.
     */
    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rightimg:
                // The popup's success callback is empty, so a choice made in the popup does not
                // affect this list.
                pop = UtilTools.showPopWindowInSearch(v, getActivity(), new OnClickSuccessListener() {
                    @Override
                    public void onSuccess(Object object, int type, String result) {

                    }
                });
                break;

        }
    }

    /**
     * Empty, and pull-to-refresh is turned off in initView, so only load-more pages the list.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Nothing happens until the first response has given the entity a data list.
        if (newMessageEntity != null && newMessageEntity.getData() != null) {
            // Fewer than 5 rows held means even the first page came back short, so loading stops
            // and the footer shows the no-data hint without a request.
            if (newMessageEntity.getData().size() < 5) {
                onLoad();
                xListview.isHaveMoreData(false);
                if (isAdded()) {
                    xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                }

            } else {
                // The next page number is the count of full pages held plus one. With 10 rows this
                // gives 10/5 + 1 = 3. After a delete leaves 9 rows it gives 9/5 + 1 = 2, so page 2
                // is fetched again, and the merge in RequestListInfo drops the rows already held.
                RequestListInfo(false, String.valueOf((newMessageEntity.getData().size() / 5) + 1), "5");
            }
        }
    }

    private void onLoad() {
        // Stops both the header and footer spinners and stamps the refresh time; every response
        // runs this, as does an early stop in onLoadMore.
        xListview.stopRefresh();
        xListview.stopLoadMore();
        xListview.setRefreshTime(getTime());
    }

    private String getTime() {
        // Formats the current time as month-day then 24-hour hour and minute, with the locale
        // fixed rather than taken from the device.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());

    }

    private void RequestListInfo(final boolean isrefresh, String pagenum, String pagesize) {
        // Only a refresh re-enables more data and resets the footer text; both branches build the
        // same parameters.
        if (isrefresh) {
            xListview.isHaveMoreData(true);
            if (isAdded()) {
                xListview.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
            }

            // user_id is the listed user and current_user_id the viewer from shared preferences;
            // both go with each page request.
            map = new HashMap<>();
            map.put("user_id", userid);
            map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        } else {

            map = new HashMap<>();
            map.put("user_id", userid);
            map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
            map.put("page_num", pagenum);
            map.put("page_size", pagesize);
        }

        // A GET request whose parameters go into the URL through Constant.getMySaiUrl. The
        // response arrives in onSuccess, which converts it into a NewMessageEntity.
        new AsyncTaskHttpMessage().getAdressList(Constant.getMySaiUrl(map), null, newMessageEntity, "get", getActivity(), new OnSuccessListener() {
            @Override
            public void onSuccess(Object object, String myresult) {
                // A null result means nothing could be parsed, and it leads to the network-error
                // footer below. The spinners stop in either case.
                newMessageResult = (NewMessageEntity) object;
                onLoad();
                // Code "300" is treated as the end of the data: the footer switches to no-data and
                // the list is left unchanged.
                if (newMessageResult != null && newMessageResult.getCode().equals("300")) {
                    xListview.isHaveMoreData(false);
                    if (isAdded()) {
                        xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                    }
                } else {

                    if (newMessageResult != null) {
                        HttpLog.Log("sadasdasd=" + newMessageResult.getData().size() + myresult);
                        // A refresh replaces the whole list; a load-more merges the page into the
                        // list already held.
                        if (isrefresh) {
                            newMessageEntity = newMessageResult;
                        } else {
                            // A deletion shifts the server's pages, so the page asked for after
                            // one starts with rows already held; only the others are added.
                            Set<String> held = new HashSet<String>();
                            for (NewMessageEntity.NewMessageItemEntity old : newMessageEntity.getData()) {
                                held.add(old.getFeed_id());
                            }
                            for (NewMessageEntity.NewMessageItemEntity item : newMessageResult.getData()) {
                                // HashSet.add returns false for an id already in the set, which
                                // also drops duplicates within the new page. Example: holding ids
                                // a to e, a page of e, f, g appends only f and g.
                                if (held.add(item.getFeed_id())) {
                                    newMessageEntity.getData().add(item);
                                }
                            }
                        }
                        if (mainSaidAdapter == null) {
                            mainSaidAdapter = new MainSaidAdapter(getActivity(), newMessageEntity);
                            xListview.setAdapter(mainSaidAdapter);
                        } else {
                            mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                            mainSaidAdapter.notifyDataSetChanged();
                        }
                        // The end is reached when the total held is under 5 or this page returned
                        // fewer than 5 rows. For example, a page 3 that returns 2 rows turns
                        // further loading off.
                        if (newMessageEntity.getData().size() < 5 || (newMessageResult.getData().size() < 5) || newMessageResult.getData() == null) {
                            xListview.isHaveMoreData(false);
                            if (isAdded()) {
                                xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
                            }
                        }
                    } else {
                        // With no parsed result, only the footer text changes to the network-error
                        // hint; more-data stays as it was.
                        if (isAdded()) {
                            xListview.setFooterText(getResources().getString(R.string.neterro));
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the viewer's id and the post's id. The try covers only building the JSON and starting
     * the request; onSuccess runs later, outside it.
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
                    if (myresult == null) {
                    } else {
                        collectionEntity = (CollectionEntity) object;
                        if (collectionEntity != null) {
                            // Code "100" shows the success toast; any other code shows the
                            // server's msg. The post's collected flag is left unchanged either
                            // way.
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
     * Likes the post at pos. The local row changes only after the server confirms, so a failed
     * request leaves the count and flag as they were.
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
                    if (myresult == null) {
                    } else {
                        diggstEntity = (DiggstEntity) object;
                        if (diggstEntity != null) {
                            if (diggstEntity.getCode().equals("100")) {
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.diggstsuccess), Toast.LENGTH_SHORT).show();
                                }
                                // The digg_id returned by the server is saved on the row, because
                                // cancleDiggst sends it back to remove this like.
                                newMessageEntity.getData().get(pos).setIs_digg(true);
                                newMessageEntity.getData().get(pos).setDigg_id(diggstEntity.getData().getDigg_id());
                                // The count is kept as a string, so it is parsed, incremented and
                                // stored back: "7" becomes "8".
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
     * Cancels a like using the digg_id saved by postDiggst together with the feed id; it is
     * reached only when the row's is_digg flag is true.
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
                    if (myresult == null) {
                    } else {
                        diggstEntity = (DiggstEntity) object;
                        if (diggstEntity != null) {
                            if (diggstEntity.getCode().equals("100")) {
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.diggstcanclesuccess), Toast.LENGTH_SHORT).show();
                                }

                                newMessageEntity.getData().get(pos).setIs_digg(false);
                                // Same string round trip as in postDiggst, but subtracting one:
                                // "8" becomes "7".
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
     * Deletes by feed id and removes the row only when the server answers with code "100"; any
     * other code leaves the list unchanged and shows nothing.
     */
    private void postDeletData(final int pos) {
        deletSaidEntity = new DeletSaidEntity();
        try {
            HttpLog.Log("postimgs-----" + pos);
            JSONObject param = new JSONObject();

            param.put("feed_id", newMessageEntity.getData().get(pos).getFeed_id());
            new AsyncTaskHttpMessage().getAdressList(Constant.DELETSAID, param, deletSaidEntity, "post", getActivity(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    if (myresult == null) {
                    } else {
                        deletSaidEntity = (DeletSaidEntity) object;
                        if (deletSaidEntity != null) {
                            if (deletSaidEntity.getCode().equals("100")) {
                                Toast.makeText(getActivity(), deletSaidEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                // Removing at pos shifts every later row down by one, so positions
                                // captured before this change point to different posts afterwards.
                                newMessageEntity.getData().remove(pos);
                                mainSaidAdapter.setNewMessageEntity(newMessageEntity);
                                mainSaidAdapter.notifyDataSetChanged();

                            }

                        }

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
