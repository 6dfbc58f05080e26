/*
 * Shows one post in detail and lets the user like, unlike, repost or comment on it. The post comes
 * either from a serialized item in the launching Intent or from a single-feed GET request when the
 * Intent's "formtype" is "comm". allData needs the views found in initView, and renders the
 * author, rich text, images or the reposted post, and labelled counters. Below the post, a
 * ViewPager shows one BrodModeFragment per entry in fragTags. After a like, unlike, repost or
 * comment succeeds, the matching counter label is bumped in place, an optional CommandListener
 * gets code 3, 1 or 2 with the raw result, and the pages are rebuilt.
 */
package com.zenbetec.app.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.ImageAdapter;
import com.zenbetec.app.entity.DiggstEntity;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.entity.SingleSaidEntity;
import com.zenbetec.app.fragment.BrodModeFragment;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.CommandListener;
import com.zenbetec.app.model.MyImageGetter;
import com.zenbetec.app.model.MyTagHandler;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.MyTextViewFixTouchConsume;
import com.zenbetec.app.view.MygridView;
import com.zenbetec.app.view.PagerSlidingTabStrip;
import com.zenbetec.app.view.slide.IntentUtils;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A single onClick handles every clickable view by switching on its id, so each view registered in
 * initView must have a case there to react.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titlename;

    private ViewPager           view_pager;


    private RelativeLayout b_layout;

    private View myhview;

    private TextView mtext;

    private TabPagerAdapter tabPagerAdapter;

    private  TextView htext;

    private  PagerSlidingTabStrip slidingTabStrip;
    private  RelativeLayout titlelayout;

    private RelativeLayout toplayout;

    /**
     * Each tag becomes one page of the pager, so three tags give three BrodModeFragment pages and
     * three tabs.
     */
    private String[] fragTags = new String[] {"1","2","3"};
    private LinearLayout reply_content;

    private ImageView img_close_log;

    private ImageView img_repost;


    private ImageView img_diggst;


    private ImageView img_more;

    private DragTopLayout drag_layout;

    private CircularImageView photo;


    private TextView name;

    private MyTextViewFixTouchConsume content_text;

    private LinearLayout link_content;
    private TextView feed_repost_count;

    private TextView feed_comment_count;

    private TextView feed_digg_count;

    private TextView edit_comment;
    private TextView textbroad;

    private TextView textcommt;

    private TextView textdiggst;

    /**
     * Pixel width of the widest image grid, 252 dp converted once in initView; two-column grids
     * use two thirds of it.
     */
    private int wh;

    /**
     * Optional observer told about likes (code 3), reposts (code 1) and comments (code 2); when it
     * is null, no counter update in onActivityResult happens either.
     */
    private CommandListener mCommandListener;

    private DiggstEntity diggstEntity;

    /**
     * Last raw response or returned "data" extra, handed to mCommandListener as the payload of
     * each notification.
     */
    private String resultdata;

    private String userid;

    private String username;

    private  MyTagHandler myTagHandler;

    /**
     * When non-empty, this Intent value is passed to each page fragment in place of the post's own
     * anonymity flag.
     */
    private  String  feed_id_isnon;


    /**
     * Only the value "comm" makes initData fetch the post from the server; any other value, or
     * none, reads it from the Intent.
     */
    private  String formtype;

    /**
     * Post id used for fetching and for the page fragments; TabPagerAdapter fills it from the
     * loaded post if the Intent gave none.
     */
    private  String feed_id;

    private SingleSaidEntity singleSaidEntity;

    private HashMap<String,String> dmap ;

    private MygridView mygridView;

    private ImageAdapter imageAdapter;

    private  MyTextViewFixTouchConsume link_description;


    /**
     * The post being shown. Every render and click path reads it, and the like handlers update its
     * like state and like id in place.
     */
    private NewMessageEntity.NewMessageItemEntity newMessageItemEntity;

    private Handler mHandler=new Handler();


    @Override
    void initView() {
        // The content layout and title layout must be set before any findViewById below, or every
        // lookup would return null.
        setContentView(R.layout.detail,R.layout.title_layout1 );
        titlename= (TextView) findViewById(R.id.titlename);
        view_pager= (ViewPager) findViewById(R.id.view_pager);
        b_layout= (RelativeLayout) findViewById(R.id.b_layout);
        myhview=findViewById(R.id.myhview);
        mtext= (TextView) findViewById(R.id.mtext);
        htext= (TextView) findViewById(R.id.htext);
        slidingTabStrip= (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
        titlelayout= (RelativeLayout) findViewById(R.id.titlelayout);
        toplayout= (RelativeLayout) findViewById(R.id.toplayout);
        reply_content= (LinearLayout) findViewById(R.id.reply_content);
        img_close_log= (ImageView) findViewById(R.id.img_close_log);
        img_more= (ImageView) findViewById(R.id.img_more);
        drag_layout= (DragTopLayout) findViewById(R.id.drag_layout);
        img_repost= (ImageView) findViewById(R.id.img_repost);
        img_diggst= (ImageView) findViewById(R.id.img_diggst);
        photo= (CircularImageView) findViewById(R.id.photo);
        mygridView= (MygridView) findViewById(R.id.mygridView);
        name= (TextView) findViewById(R.id.name);
        content_text= (MyTextViewFixTouchConsume) findViewById(R.id.content_text);
        link_content= (LinearLayout) findViewById(R.id.link_content);
        link_description= (MyTextViewFixTouchConsume) findViewById(R.id.link_description);
        feed_repost_count= (TextView) findViewById(R.id.feed_repost_count);
        feed_comment_count= (TextView) findViewById(R.id.feed_comment_count);
        feed_digg_count= (TextView) findViewById(R.id.feed_digg_count);
        edit_comment= (TextView) findViewById(R.id.edit_comment);
        textbroad= (TextView) findViewById(R.id.textbroad);
        textcommt= (TextView) findViewById(R.id.textcommt);
        textdiggst= (TextView) findViewById(R.id.textdiggst);


        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        img_close_log.setImageResource(R.mipmap.back);
        // The detail screen hides the reply box and the "more" button that the shared title layout
        // otherwise shows.
        myhview.setVisibility(View.GONE);
        img_close_log.setOnClickListener(this);
        edit_comment.setOnClickListener(this);
        reply_content.setVisibility(View.GONE);
        img_more.setVisibility(View.GONE);
        // Example: on a density-3 screen 252 dp gives wh = 756 px.
        wh= UtilTools.Dp2Px(this, 252);
        // With three pages a limit of 2 keeps every page alive from any position, so swiping
        // between tabs does not recreate fragments.
        view_pager.setOffscreenPageLimit(2);
        b_layout.setOnClickListener(this);
        img_repost.setOnClickListener(this);
        img_diggst.setOnClickListener(this);
        photo.setOnClickListener(this);
        drag_layout.toggleTopView();
        drag_layout.setOverDrag(false);
        drag_layout.toggleTopView(true);
        drag_layout.setRefreshing(false);
        // Touching the tab strip switches the drag layout out of touch mode; returning false lets
        // the strip still receive the event and handle tab taps.
        slidingTabStrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drag_layout.setTouchMode(false);
                return false;
            }
        });

        slidingTabStrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drag_layout.setTouchMode(false);
                return false;
            }
        });

        // A long press copies the trimmed plain text of the rendered post body to the clipboard
        // and shows a short toast; returning true stops the press from also acting as a click.
        content_text.setOnLongClickListener(new View.OnLongClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onLongClick(View v) {

                ClipboardManager cmb = (ClipboardManager)  getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("data", content_text.getText().toString().trim());
                cmb.setPrimaryClip(data);
                Toast.makeText(DetailActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Wires the pager and tab strip last, after all views are bound, asking for page index 1
        // to be shown first.
        init(1, slidingTabStrip, view_pager);
    }

    @Override
    void initData() {
        // All five extras may be absent; getStringExtra then yields null, which the checks below
        // treat as "not comm" or "empty".
        userid=getIntent().getStringExtra("user_id");
        username=getIntent().getStringExtra("username");
        feed_id_isnon=getIntent().getStringExtra("feed_id_isnon");
        formtype=getIntent().getStringExtra("formtype");
        feed_id=getIntent().getStringExtra("feed_id");
        // In the "comm" path the view is filled only later, when getDetail's request succeeds;
        // until then newMessageItemEntity stays null.
        if (formtype!=null&&formtype.equals("comm"))
        {
            getDetail(feed_id);
        }else
        {
            newMessageItemEntity= (NewMessageEntity.NewMessageItemEntity) getIntent().getSerializableExtra("iteminfo");
            allData();
        }

    }
    /**
     * Fills every post view from newMessageItemEntity; called once per load, either directly from
     * initData or from getDetail's success callback.
     */
    private void allData()
    {
        // An anonymous post is titled with its anonymous name, as the name row shows it.
        titlename.setText(("YES".equals(newMessageItemEntity.getFeed_is_anon()) ? newMessageItemEntity.getUser_anon_name() : newMessageItemEntity.getUser_name())+"的医说");
        // Only posts whose anonymity flag is "NO" load the author's avatar by URL with a default
        // placeholder and get the active repost icon; anything else gets the anonymous photo and
        // the inactive repost icon.
        if (newMessageItemEntity!=null&&newMessageItemEntity.getFeed_is_anon().equals("NO")) {
            Picasso.with(this).load(newMessageItemEntity.getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(photo);
            img_repost.setImageResource(R.mipmap.bigsend);
        } else {
            img_repost.setImageResource(R.mipmap.bigsendno);
            photo.setImageResource(R.mipmap.anophoto);
        }
        mygridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final  String body=newMessageItemEntity.getFeed_text();
        // These three counters get a leading space, unlike the labelled counters set further down.
        feed_repost_count.setText(" "+newMessageItemEntity.getFeed_repost_count());
        feed_comment_count.setText(" "+newMessageItemEntity.getFeed_comment_count());
        feed_digg_count.setText(" " + newMessageItemEntity.getFeed_digg_count());
        // The body is HTML; MyImageGetter resolves embedded images into content_text and
        // MyTagHandler receives tags Html.fromHtml does not know itself.
        Spanned spanned = Html.fromHtml(body, new MyImageGetter(this, content_text), new MyTagHandler(this, body));
        content_text.setText(spanned);
        // Without a movement method the spans in the rendered text would not react to taps.
        content_text.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // Plain text posts hide the image grid and the repost area; only the body text stays.
        if (newMessageItemEntity.getFeed_type().equals("TEXT")) {
            mtext.setVisibility(View.GONE);
            mygridView.setVisibility(View.GONE);
            htext.setVisibility(View.GONE);
            htext.setPadding(0, -100, 0, 0);

        } else if (newMessageItemEntity.getFeed_type().equals("PIC_TEXT")) {
            mtext.setVisibility(View.VISIBLE);
            mygridView.setVisibility(View.VISIBLE);
            htext.setVisibility(View.GONE);
            htext.setPadding(0, 0, 0, 0);
            link_description.setVisibility(View.GONE);
            link_description.setText("");
            // Grid shape by image count: 1 image gives one full-width column, 2 or 4 give two
            // columns at wh/3*2, any other count gives three columns at wh. Example with wh = 756:
            // two images lay out as 2 columns, 504 px wide.
            if (newMessageItemEntity.getFeed_img_ids().size() == 1) {
                mygridView.setNumColumns(1);
                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mygridView.setLayoutParams(lyouParams);
            } else if (newMessageItemEntity.getFeed_img_ids().size() == 4 ||newMessageItemEntity.getFeed_img_ids().size() == 2) {
                mygridView.setNumColumns(2);
                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh/3*2,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mygridView.setLayoutParams(lyouParams);
            } else {
                mygridView.setNumColumns(3);
                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mygridView.setLayoutParams(lyouParams);
            }
            // A fresh adapter is built per load so the grid always shows this post's image list.
            imageAdapter = new ImageAdapter(this, newMessageItemEntity.getFeed_img_ids(), mygridView);
            mygridView.setAdapter(imageAdapter);

        } else if (newMessageItemEntity.getFeed_type().equals("REPOST_TEXT")) {
            // For a repost, link_description shows the original post and the grid shows the
            // original post's images, not the reposting post's own.
            link_description.setVisibility(View.VISIBLE);
            htext.setVisibility(View.VISIBLE);
            mtext.setVisibility(View.VISIBLE);
            // A null text on the original post is read as deleted: a fixed notice is shown in
            // place of its content, and the grid is hidden.
            if (newMessageItemEntity.getFeed_repost_feed_id().getFeed_text() == null) {
                link_description.setVisibility(View.VISIBLE);
                mygridView.setVisibility(View.GONE);
                link_description.setText("该医说已被原作者删除!");
            } else {
                mtext.setVisibility(View.VISIBLE);
                // The four branches below split on whether the original text is empty and whether
                // it has images. Every branch prefixes the text with a tappable, highlighted
                // "@name" of the original author.
                if (TextUtils.isEmpty(newMessageItemEntity.getFeed_repost_feed_id().getFeed_text()) && newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() <= 0) {
                    // The custom xm tag carries the original author's user id in its href, and
                    // bgcolor and the u color attribute are styled by MyTagHandler; with empty
                    // text the string ends right after the colon.
                    String repostBody = "<xm href={\"user_id\":"+newMessageItemEntity.getFeed_repost_feed_id().getFeed_user_id()+"}>" + "<bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>"+"@" + newMessageItemEntity.getFeed_repost_feed_id().getUser_name() + "</u></font></bgcolor>" + "</xm>:" + newMessageItemEntity.getFeed_repost_feed_id().getFeed_text();
                    myTagHandler = new MyTagHandler(this, repostBody);
                    Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(DetailActivity.this, link_description), myTagHandler);
                    link_description.setText(repostSpanned);
                    HttpLog.Log("gone1----------------------");
                } else if (TextUtils.isEmpty(newMessageItemEntity.getFeed_repost_feed_id().getFeed_text()) && newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() > 0) {
                    // Empty text with images: the "@name:" line is shown above the original's
                    // images, sized by the same 1, 2-or-4 and other-count rule as plain image
                    // posts.
                    mygridView.setVisibility(View.VISIBLE);
                    final String repostBody = "<xm href={\"user_id\":"+newMessageItemEntity.getFeed_repost_feed_id().getFeed_user_id()+"}>" + "<bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>"+"@" + newMessageItemEntity.getFeed_repost_feed_id().getUser_name() + "</u></font></bgcolor>" + "</xm>:" + newMessageItemEntity.getFeed_repost_feed_id().getFeed_text();
                    myTagHandler = new MyTagHandler(DetailActivity.this, repostBody);
                    Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(DetailActivity.this, link_description), myTagHandler);
                    link_description.setText(repostSpanned);
                    if (newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 1) {
                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setNumColumns(1);
                        mygridView.setLayoutParams(lyouParams);
                    }else  if (newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 4||newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 2) {

                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh / 3 * 2,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setLayoutParams(lyouParams);
                        mygridView.setNumColumns(2);
                    } else {
                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setLayoutParams(lyouParams);
                        mygridView.setNumColumns(3);
                    }
                    imageAdapter = new ImageAdapter(DetailActivity.this, newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids(), mygridView);
                    mygridView.setAdapter(imageAdapter);

                } else if (!TextUtils.isEmpty(newMessageItemEntity.getFeed_repost_feed_id().getFeed_text()) && newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() <= 0) {
                    // Text without images: the grid and mtext are hidden so only the "@name: text"
                    // line remains.
                    mtext.setVisibility(View.GONE);
                    mygridView.setVisibility(View.GONE);
                    final String repostBody = "<xm href={\"user_id\":"+newMessageItemEntity.getFeed_repost_feed_id().getFeed_user_id()+"}>" + "<bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>"+"@" + newMessageItemEntity.getFeed_repost_feed_id().getUser_name() + "</u></font></bgcolor>" + "</xm>:" + newMessageItemEntity.getFeed_repost_feed_id().getFeed_text();
                    myTagHandler = new MyTagHandler(DetailActivity.this, repostBody);
                    Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(DetailActivity.this, link_description), myTagHandler);
                    link_description.setText(repostSpanned);

                } else if (!TextUtils.isEmpty(newMessageItemEntity.getFeed_repost_feed_id().getFeed_text()) && newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() > 0) {
                    // Text with images: both the "@name: text" line and the sized image grid are
                    // shown.
                    mygridView.setVisibility(View.VISIBLE);
                    final String repostBody = "<xm href={\"user_id\":"+newMessageItemEntity.getFeed_repost_feed_id().getFeed_user_id()+"}>" + "<bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>"+"@" + newMessageItemEntity.getFeed_repost_feed_id().getUser_name() + "</u></font></bgcolor>" + "</xm>:" + newMessageItemEntity.getFeed_repost_feed_id().getFeed_text();
                    myTagHandler = new MyTagHandler(DetailActivity.this, repostBody);
                    Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(DetailActivity.this, link_description), myTagHandler);
                    link_description.setText(repostSpanned);
                    if (newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 1) {
                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setLayoutParams(lyouParams);
                        mygridView.setNumColumns(1);
                    } else if (newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 4||newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids().size() == 2) {
                        mygridView.setNumColumns(2);
                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh/3*2,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setLayoutParams(lyouParams);
                    } else {
                        LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mygridView.setLayoutParams(lyouParams);
                        mygridView.setNumColumns(3);
                    }
                    imageAdapter = new ImageAdapter(DetailActivity.this, newMessageItemEntity.getFeed_repost_feed_id().getFeed_img_ids(), mygridView);
                    mygridView.setAdapter(imageAdapter);

                }
            }
        }
        // Each label is a string resource followed directly by the count, e.g. label plus 5; the
        // like, repost and comment handlers later strip the label and parse the rest as an
        // integer.
        textbroad.setText(getResources().getString(R.string.repost)+newMessageItemEntity.getFeed_repost_count());
        textcommt.setText(getResources().getString(R.string.comm)+newMessageItemEntity.getFeed_comment_count());
        textdiggst.setText(getResources().getString(R.string.digg)+newMessageItemEntity.getFeed_digg_count());
        // Anonymous posts show the anonymous name in place of the real user name.
        if (newMessageItemEntity.getFeed_is_anon().equals("YES") ) {
            name.setText(newMessageItemEntity.getUser_anon_name());
        } else {
            name.setText(newMessageItemEntity.getUser_name());
        }
        // Reposts get a framed background with dp padding, and a bottom of 11 dp instead of 9 dp
        // when the grid is visible. Other types drop the frame, using raw pixel padding and a
        // color of 0, which is fully transparent.
        if (newMessageItemEntity.getFeed_type().equals("REPOST_TEXT")) {
            if (mygridView.getVisibility()==View.VISIBLE){
                link_content.setPadding(UtilTools.Dp2Px(DetailActivity.this,11),UtilTools.Dp2Px(DetailActivity.this,10),UtilTools.Dp2Px(DetailActivity.this,11),UtilTools.Dp2Px(DetailActivity.this,11));
            }
            else{
                link_content.setPadding(UtilTools.Dp2Px(DetailActivity.this,11),UtilTools.Dp2Px(DetailActivity.this,10),UtilTools.Dp2Px(DetailActivity.this,11),UtilTools.Dp2Px(DetailActivity.this,9));
            }
            link_content.setBackgroundResource(R.drawable.gridbg);
        } else {
            link_content.setPadding(0, -20, 0, 33);
            link_content.setBackgroundColor(0);
        }
        content_text.setPadding(0, UtilTools.Dp2Px(DetailActivity.this, 2), 0, 0);
        // The like icon reflects the loaded state, and onClick uses the same flag to choose
        // between liking and unliking.
        if (newMessageItemEntity.getIs_digg()) {
            img_diggst.setImageResource(R.mipmap.bigliked);
        } else {
            img_diggst.setImageResource(R.mipmap.biglike);
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // Opening a profile needs a non-empty user id and a non-anonymous post; otherwise
                // tapping the photo does nothing.
                if (newMessageItemEntity!=null&&!TextUtils.isEmpty(newMessageItemEntity.getUser_id())) {
                    if (newMessageItemEntity!=null&&newMessageItemEntity.getFeed_is_anon().equals("NO")) {
                        Intent intent = new Intent(this, PersonInfoActivity.class);
                        intent.putExtra("user_id",newMessageItemEntity.getUser_id());
                        intent.putExtra("current_user_id",SharedPreferencesManager.getPreferenceUserId(this));
                        // The known avatar URL and name travel with the Intent so the profile
                        // screen can show them before its own data loads.
                        PersonInfoDefultEntity personInfoDefultEntity=new PersonInfoDefultEntity();
                        personInfoDefultEntity.setHeadurl(newMessageItemEntity.getUser_avatar_src().getAttach_save_url());
                        personInfoDefultEntity.setUsername(newMessageItemEntity.getUser_name());
                        intent.putExtra("personInfo",personInfoDefultEntity);
                        IntentUtils.startPreviewActivity(this, intent);
                    }
                }
           break;
            case R.id.img_close_log:
                finish();
                break;
            case R.id.img_repost:
                // Only non-anonymous posts can be reposted; the whole post item is passed to the
                // repost screen.
                if (newMessageItemEntity!=null&&newMessageItemEntity.getFeed_is_anon().equals("NO"))  {
                    Intent intent=new Intent(this,BrodActivity.class);
                    intent.putExtra("newMessageEntity",newMessageItemEntity);
                    HttpLog.Log("ffff=="+newMessageItemEntity.getFeed_text());
                    // 101 is the number onActivityResult treats as a finished repost.
                    new IntentUtils(101);
                    IntentUtils.startPreviewActivity(this, intent);

                }
                break;
            case R.id.img_diggst:
                // The current like state picks the request, so each tap toggles it once the server
                // confirms.
                if (newMessageItemEntity.getIs_digg())
                {
                    cancleDiggst();

                }else
                {
                    postDiggst();
                }
                break;
            case R.id.edit_comment:
                // 102 is the number onActivityResult treats as a finished comment; the editor is
                // told to comment on this post via "TO_FEED".
                new IntentUtils(102);
                Intent intent=new Intent(this,EditTextActivity.class);
                intent.putExtra("title",getResources().getString(R.string.commedit));
                intent.putExtra("feedid",newMessageItemEntity.getFeed_id());
                intent.putExtra("comm_type","TO_FEED");
                IntentUtils.startPreviewActivity(this, intent);
            break;
        }
    }


    /**
     * Registers the single observer for like, repost and comment results; a later call replaces
     * the earlier one.
     */
    public void setCommandlistener(CommandListener commandlistener)
    {
        this.mCommandListener=commandlistener;
    }

    /**
     * Builds the page adapter from fragTags, attaches it, selects the start page and then binds
     * the tab strip to the pager so the tabs match its pages.
     */
    private void init(int index, PagerSlidingTabStrip slidingTabStrip, ViewPager viewPager) {
        //page控制
        int count = slidingTabStrip.getTabCount();
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragTags);
        viewPager.setAdapter(tabPagerAdapter);
        // A start index at or past the tab count is clamped to the count; index 1 is kept when
        // there are more than one tab.
        viewPager.setCurrentItem(index >= count ? count : index);
        slidingTabStrip.setViewPager(viewPager);
    }









    /**
     * One BrodModeFragment per tag.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public String[] tags;

        public TabPagerAdapter(FragmentManager fm, String[] tags) {
            super(fm);
            this.tags = tags;
        }

        @Override
        public int getCount() {
            // A null tag array gives zero pages instead of failing.
            return tags == null ? 0 : tags.length;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            String tag = tags[position];
            HttpLog.Log("feedid2222222222222="+feed_id);

            // When the Intent gave no feed_id, the id is taken from the loaded post; this needs
            // newMessageItemEntity to be set before the first page is created.
            if (TextUtils.isEmpty(feed_id))
            {
                feed_id=newMessageItemEntity.getFeed_id();
            }

            HttpLog.Log("feedid1111111111111111="+feed_id);
            // The anonymity value given to each fragment is the Intent's feed_id_isnon when
            // present, else the post's own flag.
            return TextUtils.isEmpty(feed_id_isnon) ? BrodModeFragment.newInstance(tag,feed_id,newMessageItemEntity.getFeed_is_anon()) : BrodModeFragment.newInstance(tag,feed_id,feed_id_isnon);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, which is how the handlers below reload the lists after an
            // action.
            return POSITION_NONE;
        }
    }

    /**
     * Sends a like for this post as the stored current user; on success the UI and the post item
     * both switch to liked.
     */
    private void postDiggst() {
        diggstEntity = new DiggstEntity();
        try {
            org.json.JSONObject param = new org.json.JSONObject();
            // The request body is a JSON object with the post id and the current user id from
            // preferences.
            param.put("digg_feed_id", newMessageItemEntity.getFeed_id());
            param.put("digg_user_id", SharedPreferencesManager.getPreferenceUserId(DetailActivity.this));
            new AsyncTaskHttpMessage()
                    .getAdressList(Constant.DIGGST, param,diggstEntity, "post", DetailActivity.this,new OnSuccessListener() {


                        @Override
                        public void onSuccess(Object object, String myresult) {
                            HttpLog.Log("11111111111=="+myresult);
                            if (myresult != null) {
                                diggstEntity = (DiggstEntity) object;
                                if (diggstEntity != null) {
                                    // Only code "100" counts as success; any other code shows the
                                    // server's message and leaves the UI unchanged.
                                    if (diggstEntity.getCode().equals("100")) {
                                        Toast.makeText(DetailActivity.this, getResources().getString(R.string.diggstsuccess), Toast.LENGTH_SHORT).show();
                                        img_diggst.setImageResource(R.mipmap.bigliked);
                                        newMessageItemEntity.setIs_digg(true);
                                        // The returned like id is kept on the post because
                                        // cancleDiggst must send it back to remove this like.
                                        newMessageItemEntity.setDigg_id(diggstEntity.getData().getDigg_id());
                                        // Worked example: label plus "7" has the label stripped to
                                        // "7", parsed, and stored back as label plus 8. The text
                                        // must still be exactly the label followed by an integer,
                                        // or Integer.valueOf throws.
                                        int mdiggstcount = Integer.valueOf(textdiggst.getText().toString().replace(getResources().getString(R.string.digg),"")) + 1;
                                        textdiggst.setText(getResources().getString(R.string.digg)+String.valueOf(mdiggstcount));
                                        if (mCommandListener != null) {
                                            resultdata = myresult;
                                            // Code 3 tells the observer a like state changed, with
                                            // the raw response as payload.
                                            mCommandListener.execute(3,resultdata);
                                        }
                                        // Rebuilds the pages so the lists under the post reflect
                                        // the new like.
                                        tabPagerAdapter.notifyDataSetChanged();

                                    } else {
                                        Toast.makeText(DetailActivity.this, diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Removes the current user's like; mirrors postDiggst but sends the stored like id and
     * decrements the counter.
     */
    private void cancleDiggst() {
        diggstEntity = new DiggstEntity();
        try {
            JSONObject param = new JSONObject();
            // The like id here is the one stored by postDiggst or loaded with the post.
            param.put("digg_id", newMessageItemEntity.getDigg_id());
            param.put("digg_feed_id", newMessageItemEntity.getFeed_id());
            new AsyncTaskHttpMessage()
                    .getAdressList(Constant.CANCLEDIGGST, param,diggstEntity, "post", DetailActivity.this,new OnSuccessListener() {


                        @Override
                        public void onSuccess(Object object, String myresult) {
                            HttpLog.Log("11111111111=="+myresult);
                            if (myresult != null) {
                                diggstEntity = (DiggstEntity) object;
                                if (diggstEntity != null) {
                                    if (diggstEntity.getCode().equals("100")) {
                                        Toast.makeText(DetailActivity.this, getResources().getString(R.string.diggstcanclesuccess), Toast.LENGTH_SHORT).show();
                                        newMessageItemEntity.setIs_digg(false);
                                        img_diggst.setImageResource( R.mipmap.biglike);
                                        // Example: label plus "8" becomes label plus 7; nothing
                                        // stops the count going below zero if the label already
                                        // shows 0.
                                        int mdiggstcount = Integer.valueOf(textdiggst.getText().toString().replace(getResources().getString(R.string.digg),"")) - 1;
                                        textdiggst.setText(getResources().getString(R.string.digg)+String.valueOf(mdiggstcount));
                                        if (mCommandListener != null) {
                                            resultdata = myresult;
                                            mCommandListener.execute(3, resultdata);
                                        }
                                        tabPagerAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(DetailActivity.this, diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Handles results from the repost (101) and comment (102) screens; results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            HttpLog.Log("10121----------");
            // A returned "data" extra replaces resultdata; when it is missing or empty, the
            // previous value is passed on.
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                resultdata = data.getStringExtra("data");
            }
            // A repost adds one to the repost label, tells the observer with code 1 and rebuilds
            // the pages, but only when an observer is set.
            if (requestCode == 101) {
                if (mCommandListener != null) {
                    // Same label-strip-and-parse step as the like counter, e.g. label plus "2"
                    // becomes label plus 3.
                    int broadcount=Integer.valueOf(textbroad.getText().toString().replace(getString(R.string.repost),""))+1;
                    textbroad.setText(getString(R.string.repost)+String.valueOf(broadcount));
                    mCommandListener.execute(1,resultdata);
                    tabPagerAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 102) {
                if (mCommandListener != null) {
                    // A comment adds one to the comment label and notifies with code 2, again only
                    // with an observer set.
                    int comcount=Integer.valueOf(textcommt.getText().toString().replace(getString(R.string.comm),""))+1;
                    textcommt.setText(getString(R.string.comm)+String.valueOf(comcount));
                    mCommandListener.execute(2,resultdata);
                    tabPagerAdapter.notifyDataSetChanged();
                }



            }


        }
    }


    /**
     * Loads one post by id with a GET request and renders it through allData once the server
     * answers.
     */
    private void getDetail(final String feed_id)
    {
        singleSaidEntity=new SingleSaidEntity();
        dmap=new HashMap<String,String>();
        // The query holds the post id and the current user id, which presumably lets the server
        // report this user's like state for the post.
        dmap.put("feed_id",feed_id);
        dmap.put("current_user_id",SharedPreferencesManager.getPreferenceUserId(DetailActivity.this));
        new AsyncTaskHttpMessage()
                .getAdressList(Constant.getSingleFeed(dmap), null,singleSaidEntity, "get", DetailActivity.this,new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object, String result) {

                            singleSaidEntity = (SingleSaidEntity) object;
                            if (singleSaidEntity != null) {
                                // Only code "100" renders; any other code or a null result leaves
                                // the screen unfilled, with no message shown.
                                if (singleSaidEntity.getCode().equals("100")) {
                                    newMessageItemEntity=singleSaidEntity.getData();
                                    allData();
                                }
                            }


                    }
                });

    }



}
