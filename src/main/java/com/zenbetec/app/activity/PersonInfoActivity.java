/*
 * Shows another user's profile in a collapsible header above two paged tabs, and lets the viewer
 * follow or unfollow that user. initView must run before initData, because initData writes into
 * the views that initView looks up. initData first shows the name and photo passed in the Intent,
 * then loads the full profile and replaces them. personDataEntity is shared by every stage. The
 * load response fills it, the follow button and photo clicks read it, and the follow and unfollow
 * calls update its relation and id so the next tap picks the other action.
 */
package com.zenbetec.app.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.MyPageAdapter;
import com.zenbetec.app.entity.CustomEntity;
import com.zenbetec.app.entity.PersonDataEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.entity.PersonPortDataEntity;
import com.zenbetec.app.fragment.FragmentInfo;
import com.zenbetec.app.fragment.FragmentPersonData;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.IntentPersonData;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.PagerSlidingTabStrip;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ArrayList<Fragment> views;
    private LinearLayout header_text_layout;
    private ViewPager view_pager;
    private Fragment fragment;
    private DragTopLayout drag_layout;
    private ImageView img_close_log;
    private LoadDialog loadDialog;
    private RelativeLayout titlelayout;
    private RelativeLayout photolayout;
    private RelativeLayout layout_top;
    private LinearLayout drag_content_view;
    private LinearLayout layout_fg;
    private CustomEntity followEntity;
    private CustomEntity unfollowEntity;
    private AlertDialog mdialog;
    private TextView titlename;
    private ImageView layoutimg;
    private ImageView titlimg;
    private CircularImageView photo;
    private PersonInfoDefultEntity personInfoDefultEntity;
    private TextView text_name;
    private TextView text_keshi;
    private TextView text_zhiye;
    private TextView text_hospital;
    private TextView text_fg;
    private TextView text_num;
    /**
     * Starts as an empty entity in initData and is replaced by the loaded profile. Its fs_relation
     * and fs_id are then changed in place by postInfo and postDeletInfo. onClick decides between
     * following and the unfollow dialog from those values.
     */
    private PersonDataEntity personDataEntity;
    private List<PersonPortDataEntity> personPortDataEntities;
    /**
     * Receiver for the profile rows built after loading. It stays null until setIntentPersonData
     * is called.
     */
    private IntentPersonData intentPersonData;
    private String user_id, current_user_id;
    /**
     * Query values for the profile request, holding the user_id and current_user_id taken from the
     * Intent.
     */
    private HashMap<String, String> map;
    /**
     * Holds the relation exactly as the load response gave it. postInfo and postDeletInfo later
     * change the relation on personDataEntity, but not this copy.
     */
    private String loadedRelation;


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void initView() {
        setContentView(R.layout.anypersoninfo);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        drag_content_view = (LinearLayout) findViewById(R.id.drag_content_view);
        titlename = (TextView) findViewById(R.id.titlename);
        photo = (CircularImageView) findViewById(R.id.photo);
        titlimg = (ImageView) findViewById(R.id.titlimg);
        layoutimg = (ImageView) findViewById(R.id.layoutimg);
        layout_fg = (LinearLayout) findViewById(R.id.layout_fg);
        photolayout = (RelativeLayout) findViewById(R.id.photolayout);
        // The title bar starts with no background of its own. Its look comes from layoutimg, which
        // starts fully transparent and is faded by onSliding below.
        titlelayout.setBackgroundResource(0);
        layoutimg.setBackgroundResource(R.mipmap.titlebarbg);
        ViewHelper.setAlpha(layoutimg, 0);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
        header_text_layout = (LinearLayout) findViewById(R.id.header_text_layout);
        drag_layout = (DragTopLayout) findViewById(R.id.drag_layout);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        view_pager = (ViewPager) findViewById(R.id.iew_pager);
        text_name = (TextView) findViewById(R.id.text_name);
        text_keshi = (TextView) findViewById(R.id.text_keshi);
        text_zhiye = (TextView) findViewById(R.id.text_zhiye);
        text_hospital = (TextView) findViewById(R.id.text_hospital);
        text_fg = (TextView) findViewById(R.id.text_fg);
        text_num = (TextView) findViewById(R.id.text_num);

        img_close_log.setImageResource(R.mipmap.back);
        header_text_layout.setOnClickListener(this);
        pagerSlidingTabStrip.setOnClickListener(this);
        layout_fg.setOnClickListener(this);
        img_close_log.setOnClickListener(this);
        // Touches on the top area turn the drag layout's touch mode on. Returning false lets the
        // touch go on to the views underneath.
        layout_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                drag_layout.setTouchMode(true);
                return false;
            }
        });
        // Posted so it runs after layout. It pulls the content up by 29 dp with a negative top
        // padding. onPanelStateChanged removes this padding when the panel collapses and puts it
        // back otherwise.
        drag_content_view.post(new Runnable() {
            @Override
            public void run() {
                drag_content_view.setPadding(0, UtilTools.Dp2Px(PersonInfoActivity.this, -29), 0, 0);
            }
        });
        photolayout.setOnClickListener(this);
        // Sets the panel's starting state through the library's toggle, with over-drag turned off.
        // setCollapseOffset(0) lets the top view collapse fully.
        drag_layout.toggleTopView();
        drag_layout.setOverDrag(false);
        drag_layout.toggleTopView(true);
        drag_layout.setRefreshing(false);
        drag_layout.setCollapseOffset(0);
        drag_layout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
                // Collapsed shows the user's name and the title image in the bar, but only when
                // the loaded data and the name are present. Any other state clears the name, hides
                // the image and restores the -29 dp offset.
                if (panelState == DragTopLayout.PanelState.COLLAPSED) {
                    if (personDataEntity != null) {
                        if (personDataEntity.getData() != null) {
                            if (personDataEntity.getData().getUser_name() != null) {
                                titlename.setText(personDataEntity.getData().getUser_name());
                            }
                        }
                    }
                    titlimg.setVisibility(View.VISIBLE);
                    drag_content_view.setPadding(0, 0, 0, 0);
                } else {
                    titlimg.setVisibility(View.INVISIBLE);
                    drag_content_view.setPadding(0, UtilTools.Dp2Px(PersonInfoActivity.this, -29), 0, 0);
                    titlename.setText("");
                }
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSliding(float v) {
                HttpLog.Log("vvv====" + v);
                // The bar background's alpha is 1 minus the slide value, so v = 0.25 gives alpha
                // 0.75 and v = 1 makes it transparent.
                ViewHelper.setAlpha(layoutimg, 1 - v);

            }
        });
        // The tab strip and the header text each turn drag touch mode off. Because they return
        // true, they consume the whole touch sequence.
        pagerSlidingTabStrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                drag_layout.setTouchMode(false);
                return true;
            }
        });
        header_text_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                drag_layout.setTouchMode(false);
                return true;
            }
        });
        drag_layout.setOverDrag(false);

        // 设置视图
        views = new ArrayList<Fragment>();
        // Page order matters to init. Index 0 is FragmentPersonData and index 1 is FragmentInfo,
        // so init(1, …) opens on FragmentInfo.
        fragment = new FragmentPersonData();
        views.add(fragment);
        fragment = new FragmentInfo();
        views.add(fragment);
        init(1, pagerSlidingTabStrip, view_pager);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    void initData() {
        // Values passed in the Intent by the caller. Missing extras leave the ids null, and null
        // goes into the map.
        personInfoDefultEntity = (PersonInfoDefultEntity) getIntent().getSerializableExtra("personInfo");
        user_id = getIntent().getStringExtra("user_id");
        current_user_id = getIntent().getStringExtra("current_user_id");
        map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("current_user_id", current_user_id);
        personDataEntity = new PersonDataEntity();
        // Fills in the photo and name from the Intent straight away, so the header is not empty
        // while the request runs. The response overwrites both.
        if (personInfoDefultEntity != null) {
            if (!TextUtils.isEmpty(personInfoDefultEntity.getHeadurl())) {
                Picasso.with(this).load(personInfoDefultEntity.getHeadurl()).placeholder(R.mipmap.defaultuserphoto).into(photo);
            }
            text_name.setText(personInfoDefultEntity.getUsername());
        }
        // Loads the profile with a GET. personDataEntity is passed as the target type, and the
        // parsed result arrives as object in onSuccess.
        new AsyncTaskHttpMessage().getAdressList(Constant.getEveryPersonData(map), null, personDataEntity, "get", this, new OnSuccessListener() {
            @Override
            public void onSuccess(Object object, String myresult) {
                HttpLog.Log("result==" + myresult);
                // A null object leaves everything as initData set it, including the Intent name
                // and photo.
                if (object != null) {
                    personDataEntity = (PersonDataEntity) object;
                    text_name.setText(personDataEntity.getData().getUser_name());
                    text_keshi.setText(personDataEntity.getData().getUser_department());
                    text_zhiye.setText(personDataEntity.getData().getUser_title());
                    text_hospital.setText(personDataEntity.getData().getUser_hospital());
                    // The user's own profile shows the follower count in the followed styling.
                    // onClick also ignores taps on the button in this case.
                    if (personDataEntity.getData().getUser_id() != null && personDataEntity.getData().getUser_id().equals(SharedPreferencesManager.getPreferenceUserId(PersonInfoActivity.this))) {
                        layout_fg.setBackgroundResource(R.drawable.guanzhu);
                        text_num.setTextColor(0xff666666);
                        text_fg.setTextColor(Color.BLACK);
                        if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                            text_fg.setText("0");
                            text_num.setText(getResources().getString(R.string.fans));
                        } else {
                            text_fg.setText(personDataEntity.getData().getFollowers_count());
                            text_num.setText(getResources().getString(R.string.fans));
                        }

                    } else {
                        // For another user, the button depends on fs_relation. Empty shows the
                        // follow label on the follow background with the count in parentheses, so
                        // a count of "12" shows as "(12)". TWO_WAY and ONE_WAY both show the count
                        // with the fans label in grey and black. Any other value leaves the button
                        // as the layout defines it.
                        if (TextUtils.isEmpty(personDataEntity.getData().getFs_relation())) {

                            text_fg.setText(getResources().getString(R.string.Atten));
                            layout_fg.setBackgroundResource(R.mipmap.follow_bg);
                            text_num.setTextColor(Color.WHITE);
                            text_fg.setTextColor(Color.WHITE);
                            if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                                text_num.setText("(0)");
                            } else {
                                text_num.setText("(" + personDataEntity.getData().getFollowers_count() + ")");
                            }
                        } else if (personDataEntity.getData().getFs_relation().equals("TWO_WAY")) {
                            layout_fg.setBackgroundResource(R.drawable.guanzhu);
                            text_num.setTextColor(0xff666666);
                            text_fg.setTextColor(Color.BLACK);
                            if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                                text_fg.setText("0");
                                text_num.setText(getResources().getString(R.string.fans));
                            } else {
                                text_fg.setText(personDataEntity.getData().getFollowers_count());
                                text_num.setText(getResources().getString(R.string.fans));
                            }
                        } else if (personDataEntity.getData().getFs_relation().equals("ONE_WAY")) {
                            layout_fg.setBackgroundResource(R.drawable.guanzhu);
                            text_num.setTextColor(0xff666666);
                            text_fg.setTextColor(Color.BLACK);
                            if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                                text_fg.setText("0");
                                text_num.setText(getResources().getString(R.string.fans));
                            } else {
                                text_fg.setText(personDataEntity.getData().getFollowers_count());
                                text_num.setText(getResources().getString(R.string.fans));
                            }
                        }
                    }
                    loadedRelation = personDataEntity.getData().getFs_relation();

                    // Builds three label and value rows in a fixed order: title, hospital,
                    // department.
                    personPortDataEntities = new ArrayList<PersonPortDataEntity>();
                    PersonPortDataEntity titleRow = new PersonPortDataEntity();
                    titleRow.setType(getResources().getString(R.string.zhiji));
                    titleRow.setName(personDataEntity.getData().getUser_title());
                    personPortDataEntities.add(titleRow);
                    PersonPortDataEntity hospitalRow = new PersonPortDataEntity();
                    hospitalRow.setType(getResources().getString(R.string.yiyuan));
                    hospitalRow.setName(personDataEntity.getData().getUser_hospital());
                    personPortDataEntities.add(hospitalRow);
                    PersonPortDataEntity departmentRow = new PersonPortDataEntity();
                    departmentRow.setType(getResources().getString(R.string.zhuanye));
                    departmentRow.setName(personDataEntity.getData().getUser_department());
                    personPortDataEntities.add(departmentRow);
                    // The rows reach the receiver only if one was set before this response
                    // arrived. This call does not deliver them later.
                    if(intentPersonData!=null){
                        intentPersonData.setData(personPortDataEntities);
                    }

                    // Switches the photo to the profile's avatar url, keeping the default picture
                    // as the placeholder.
                    if (personDataEntity.getData().getUser_avatar_src() != null) {
                        Picasso.with(PersonInfoActivity.this).load(personDataEntity.getData().getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(photo);
                    }
                }

            }
        });
    }

    /**
     * Registers the object that onSuccess in initData hands the profile rows to.
     */
    public void setIntentPersonData(IntentPersonData intentPersonData){
        this.intentPersonData=intentPersonData;
    }

    /**
     * Puts the pages on the pager, selects the starting page, then links the tab strip.
     * getTabCount is read before setViewPager, so it reflects the strip's state before linking.
     * The ternary caps the position at count: with count 2, position 1 stays 1 and position 3
     * becomes 2.
     */
    private void init(int position, PagerSlidingTabStrip tabStrip, ViewPager pager) {
        int count = tabStrip.getTabCount();
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), views));
        pager.setCurrentItem(position >= count ? count : position);
        tabStrip.setViewPager(pager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photolayout:
                // Opens the avatar in the image browser only after a profile with an avatar has
                // loaded. The one url is packed with converToString and opened at index 0.
                if (personDataEntity.getData() != null && personDataEntity.getData().getUser_avatar_src() != null) {
                    List<String> avatarUrls = new ArrayList<String>();
                    avatarUrls.add(personDataEntity.getData().getUser_avatar_src().getAttach_save_url());
                    String imgsurl = UtilTools.converToString(avatarUrls);
                    Intent intent = new Intent(this, BrowerImgActivity.class);
                    intent.putExtra("image_urls", imgsurl);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                break;
            case R.id.layout_fg:
                // Works only on another user's profile with a loaded, non-empty user id. An empty
                // relation means not yet followed, so it follows at once. Any relation asks for
                // confirmation before unfollowing.
                if (personDataEntity != null) {
                    if (personDataEntity.getData() != null) {
                        if (!TextUtils.isEmpty(personDataEntity.getData().getUser_id())) {
                            if (!personDataEntity.getData().getUser_id().equals(SharedPreferencesManager.getPreferenceUserId(PersonInfoActivity.this))) {
                                if (TextUtils.isEmpty(personDataEntity.getData().getFs_relation())) {//未关注
                                    postInfo();
                                } else {
                                    // The message places the user's name between the two string
                                    // resources. Only the positive button sends the unfollow
                                    // request.
                                    mdialog = new AlertDialog.Builder(PersonInfoActivity.this)
                                            .setTitle(getResources().getString(R.string.warning))
                                            .setMessage(getResources().getString(R.string.suerdatt1) + personDataEntity.getData().getUser_name() + getResources().getString(R.string.suerdatt2))
                                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    postDeletInfo();

                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    mdialog.dismiss();
                                                    return;
                                                }
                                            }).create();
                                    mdialog.show();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.img_close_log:
                finish();
                break;

        }
    }

    private void postInfo() {
        // The loading dialog is shown before the request and dismissed at the start of onSuccess.
        loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
        loadDialog.show();
        try {
            JSONObject param = new JSONObject();
            // Both ids are sent as JSON numbers. Integer.valueOf throws NumberFormatException for
            // a null or non-numeric id, and the catch below prints it.
            param.put("fs_from_user_id", Integer.valueOf(SharedPreferencesManager.getPreferenceUserId(PersonInfoActivity.this)));
            param.put("fs_to_user_id", Integer.valueOf(personDataEntity.getData().getUser_id()));
            // New follows are always sent as ONE_WAY. The relation the server returns is what gets
            // stored afterwards.
            param.put("fs_relation", "ONE_WAY");
            followEntity = new CustomEntity();
            new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON, param, followEntity, "post", this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    loadDialog.dismiss();
                    // Only a non-null raw result is treated as a response. Codes other than 100,
                    // 300 and 400 change nothing.
                    if (myresult != null) {
                        followEntity = (CustomEntity) object;
                        if (followEntity != null) {
                            if (followEntity.getCode().equals("100")) {
                                HttpLog.Log("bababab==" + myresult);
                                text_fg.setText(getResources().getString(R.string.fans));
                                // Copies the returned relation and fs_id into personDataEntity.
                                // The next tap then opens the unfollow dialog, and postDeletInfo
                                // can send that fs_id.
                                personDataEntity.getData().setFs_relation(followEntity.getData().getFs_relation());
                                Toast.makeText(PersonInfoActivity.this, getResources().getString(R.string.guanzhuchengg), Toast.LENGTH_SHORT).show();
                                personDataEntity.getData().setFs_id(followEntity.getData().getFs_id());
                                // Restyles the button the same way as a TWO_WAY or ONE_WAY
                                // relation at load time. The follower count text is not
                                // re-fetched.
                                layout_fg.setBackgroundResource(R.drawable.guanzhu);
                                text_num.setTextColor(0xff666666);
                                text_fg.setTextColor(Color.BLACK);
                                if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                                    text_fg.setText("0");
                                    text_num.setText(getResources().getString(R.string.fans));
                                } else {
                                    text_fg.setText(personDataEntity.getData().getFollowers_count());
                                    text_num.setText(getResources().getString(R.string.fans));
                                }
                            } else if (followEntity.getCode().equals("300")) {
                                // For codes 300 and 400, the server's own message is shown and the
                                // state is left unchanged.
                                Toast.makeText(PersonInfoActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();

                            } else if (followEntity.getCode().equals("400")) {
                                Toast.makeText(PersonInfoActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postDeletInfo() {
        loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
        loadDialog.show();
        try {
            JSONObject param = new JSONObject();
            // Unlike postInfo, the current user id goes as a string. fs_id must be numeric, either
            // from the load response or from a successful postInfo, or Integer.valueOf throws into
            // the catch below.
            param.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(this));
            param.put("fs_id", Integer.valueOf(personDataEntity.getData().getFs_id()));
            unfollowEntity = new CustomEntity();
            new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON, param, unfollowEntity, "post", this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    loadDialog.dismiss();
                    if (myresult != null) {
                        unfollowEntity = (CustomEntity) object;
                        if (unfollowEntity != null) {
                            if (unfollowEntity.getCode().equals("100")) {
                                HttpLog.Log("bababab==" + myresult);
                                // Clearing the relation sends the next tap on the button back to
                                // postInfo without a dialog.
                                personDataEntity.getData().setFs_relation(null);
                                text_fg.setText(getResources().getString(R.string.Atten));
                                Toast.makeText(PersonInfoActivity.this, getResources().getString(R.string.noguanzhu), Toast.LENGTH_SHORT).show();
                                personDataEntity.getData().setFs_relation(null);
                                // Returns the button to the not-followed styling used at load
                                // time, showing the stored follower count in parentheses, or "(0)"
                                // when it is empty.
                                layout_fg.setBackgroundResource(R.mipmap.follow_bg);
                                text_num.setTextColor(Color.WHITE);
                                text_fg.setTextColor(Color.WHITE);
                                if (TextUtils.isEmpty(personDataEntity.getData().getFollowers_count())) {
                                    text_num.setText("(0)");
                                } else {
                                    text_num.setText("(" + personDataEntity.getData().getFollowers_count() + ")");
                                }
                            } else if (unfollowEntity.getCode().equals("300")) {
                                // For codes 300 and 400, the server's message is shown and the
                                // relation is kept, so the button still offers unfollow.
                                Toast.makeText(PersonInfoActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (unfollowEntity.getCode().equals("400")) {
                                Toast.makeText(PersonInfoActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
