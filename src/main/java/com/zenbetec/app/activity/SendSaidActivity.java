package com.zenbetec.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.wq.photo.MediaChoseActivity;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.ChoiceImageAdapter;
import com.zenbetec.app.entity.PostImgEntity;
import com.zenbetec.app.entity.SendSaidEntity;
import com.zenbetec.app.entity.UpTokenEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.BitmapUtil;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.BounceScrollView;
import com.zenbetec.app.view.EmojiEditText;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.MygridView;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: SendsaidActivity. This activity is used to edit feed.<br/>
 * @Description: This activity is used to edit feed,Implement upload images and text message.<br/>
 */
public class SendSaidActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code the handler reacts to by pushing the current paths list into the image grid.
     */
    public static final int UPDATEDATA = 0x1;

    /**
     * Request code given to IntentUtils when it opens the picture picker.
     */
    public static final int REQUEST_IMAGE = 1000;

    private ImageView img_close_log, rightimg;

    private RelativeLayout titlelayout;

    private EmojiEditText edit_body;

    private TextView titlename;

    private MygridView mygridView;

    private BounceScrollView myscroll;

    private LoadDialog loadDialog;

    private ChoiceImageAdapter choiceImageAdapter;

    private List<String> paths;// The image local path

    /**
     * Set by the text watcher; a click on confirm starts a send only while this is true.
     */
    private boolean issend = false;

    private IntentUtils intentUtils;

    private HashMap<String, String> map;

    private SendSaidEntity sendSaidEntity;

    private String typesend, SENDTYPE;// Send normal feed or anonymous feed."NO" means Normal,"YES" means anonymous.

    /**
     * Fixed once when the class loads; nextID appends a counter to it to build upload names.
     */
    private static String prefix = String.valueOf(System.currentTimeMillis());

    /**
     * Counter shared by every instance, incremented once per generated upload name.
     */
    private static long id = 0;

    /**
     * Upload token from the server, reused for every image upload within one send.
     */
    private String UPTOKEN;

    private UpTokenEntity upTokenEntity;

    /**
     * Gains one entry per successful upload, in upload order, and becomes the feed_img_ids JSON.
     */
    private List<PostImgEntity> postImgEntities;

    private File imgFile;

    private boolean isput = true;

    /**
     * Index of the next image to upload; it moves forward only in a successful upload callback.
     */
    private int pos = 0;

    /**
     * Created on the main thread, so UPDATEDATA messages sent from callbacks update the grid on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case UPDATEDATA:
                    // initData already sets an adapter, so normally the else branch runs and
                    // refreshes it from paths.
                    if (choiceImageAdapter == null) {
                        choiceImageAdapter = new ChoiceImageAdapter(SendSaidActivity.this, paths);
                        mygridView.setAdapter(choiceImageAdapter);
                    } else {
                        choiceImageAdapter.setList(paths);
                        choiceImageAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    void initView() {
        setContentView(R.layout.sendsaid, R.layout.title_layout2);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        myscroll = (BounceScrollView) findViewById(R.id.myscroll);
        titlename = (TextView) findViewById(R.id.titlename);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        rightimg = (ImageView) findViewById(R.id.rightimg);
        edit_body = (EmojiEditText) findViewById(R.id.edit_body);
        mygridView = (MygridView) findViewById(R.id.mygridView);
        img_close_log.setOnClickListener(this);
        rightimg.setOnClickListener(this);
        rightimg.setVisibility(View.VISIBLE);
        UtilTools.pullKeywordTop(this, R.id.rootlayout, mygridView.getId(), myscroll.getId());
    }

    @Override
    void initData() {
        intentUtils = new IntentUtils(REQUEST_IMAGE);
        paths = new ArrayList<String>();
        typesend = getIntent().getStringExtra("typesend");
        postImgEntities = new ArrayList<PostImgEntity>();
        // The value "noname" selects anonymous mode, which sends "YES" and hides the grid, so no
        // images can be added; any other value gives a normal post.
        if (typesend.equals("noname")) {
            SENDTYPE = "YES";
            mygridView.setVisibility(View.GONE);
            titlename.setText("发匿名医说");
        } else {
            SENDTYPE = "NO";
            titlename.setText("发医说");
            mygridView.setVisibility(View.VISIBLE);
        }
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        img_close_log.setImageResource(R.mipmap.close);
        rightimg.setImageResource(R.mipmap.confirmb);
        choiceImageAdapter = new ChoiceImageAdapter(this, paths);
        choiceImageAdapter.setOnclickListener(new ChoiceImageAdapter.OnclickListener() {
            @Override
            public void onClick(View view, int pos) {
                HttpLog.Log("pos--------" + pos + "count-----" + choiceImageAdapter.getCount());
                // With no images any tap opens the picker. With one to three, only the adapter's
                // last cell opens the picker and the rest open the viewer; e.g. with a count of 3,
                // pos 2 picks and pos 0 or 1 views. With four images every tap opens the viewer.
                if (paths.size() == 0) {
                    goPic();
                } else {
                    if (paths.size() < 4) {
                        if (pos == choiceImageAdapter.getCount() - 1) {
                            goPic();
                        } else {
                            // All paths are joined by UtilTools.converToString and passed with the
                            // tapped position so the viewer opens at that image.
                            String imgsurl = UtilTools.converToString(paths);
                            HttpLog.Log("imgsurl------" + imgsurl);
                            Intent intent = new Intent(SendSaidActivity.this,
                                    BrowerImgActivity.class);
                            intent.putExtra("image_urls", imgsurl);
                            intent.putExtra("position", pos);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } else {
                        String imgsurl = UtilTools.converToString(paths);
                        HttpLog.Log("imgsurl------" + imgsurl);
                        Intent intent = new Intent(SendSaidActivity.this,
                                BrowerImgActivity.class);
                        intent.putExtra("image_urls", imgsurl);
                        intent.putExtra("position", pos);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDelClick(View view, int pos) {
                // Removes by grid position, so the cell positions are taken as indexes into paths.
                paths.remove(pos);
                handler.sendEmptyMessage(UPDATEDATA);
            }
        });
        mygridView.setAdapter(choiceImageAdapter);
        edit_body.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button only works when the box holds some text besides spaces. The
                // text is trimmed when posted.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    issend = false;
                    rightimg.setImageResource(R.mipmap.confirmb);
                } else {
                    issend = true;
                    rightimg.setImageResource(R.mipmap.confirm);
                }
            }
        });
    }

    private void goPic() {
        // The picker limit is the room left under four; e.g. with one image already chosen, it
        // allows three more.
        Intent intent = new Intent(SendSaidActivity.this,
                MediaChoseActivity.class);
        // 选择图片
        intent.putExtra("chose_mode", 1);
        // 最多可以选多少图
        intent.putExtra("max_chose_count", 4 - paths.size());
        intentUtils.startPreviewActivity(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HttpLog.Log("wwwwwwwww====" + data);
        if (resultCode == RESULT_OK) {
            List<String> imgs = data.getStringArrayListExtra("data");
            if (paths.size() == 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    paths.add("file://" + imgs.get(i));
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    paths.add("file://" + imgs.get(i));
                }
            }
            handler.sendEmptyMessage(UPDATEDATA);
            HttpLog.Log("wwwwwwwww====" + paths.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_log:
                finish();
                break;
            case R.id.rightimg:
                // The dialog shown here is dismissed by the token, upload or post callbacks when
                // they finish or fail.
                if (issend) {
                    loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
                    loadDialog.show();
                    getToken();
                }
                break;
        }
    }

    /**
     * This method is used to upload feed to server.
     *
     * @param imgjson
     */
    private void postData(String imgjson) {
        // A null imgjson yields a "TEXT" post; otherwise the post is "PIC_TEXT" and carries the
        // JSON array of uploaded images.
        sendSaidEntity = new SendSaidEntity();
        JSONObject param;
        try {
            HttpLog.Log("postimgs-----" + imgjson);
            param = new JSONObject();
            param.put("feed_user_id", SharedPreferencesManager.getPreferenceUserId(this));
            param.put("feed_text", edit_body.getText().toString().trim());
            if (imgjson != null) {
                param.put("feed_type", "PIC_TEXT");
                param.put("feed_img_ids", imgjson);
            } else {
                param.put("feed_type", "TEXT");
            }
            param.put("feed_is_anon", SENDTYPE);// Anonymousness "YES",not "NO"
            param.put("feed_visible", "ALL");
            // The reply is parsed into sendSaidEntity. The screen closes only when its code is
            // "100"; any other code just dismisses the dialog and leaves the draft in place.
            new AsyncTaskHttpMessage().getAdressList(Constant.SENDNEWSAID, param, sendSaidEntity, "post",
                    this, new OnSuccessListener() {

                        @Override
                        public void onSuccess(Object object, String myresult) {
                            HttpLog.Log("11111111111==" + myresult);
                            loadDialog.dismiss();
                            if (myresult != null) {
                                sendSaidEntity = (SendSaidEntity) object;
                                if (sendSaidEntity != null) {
                                    if (sendSaidEntity.getCode().equals("100")) {
                                        HttpLog.Log("sucess==" + myresult);
                                        finish();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while building or sending the request closes the dialog so the user can
            // try again.
            loadDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get upload token from server.
     */
    private void getToken() {
        // A non-empty token starts the upload chain when images exist, or posts plain text when
        // none do. A null entity or an empty token only closes the dialog.
        upTokenEntity = new UpTokenEntity();
        map = new HashMap<String, String>();
        new AsyncTaskHttpMessage().getAdressList(Constant.getUpToken(), null, upTokenEntity, "get",
                this, new OnSuccessListener() {

                    @Override
                    public void onSuccess(Object object, String myresult) {
                        HttpLog.Log("11111111111==" + myresult);
                        if (myresult != null) {
                            upTokenEntity = (UpTokenEntity) object;
                            if (upTokenEntity != null) {
                                if (!TextUtils.isEmpty(upTokenEntity.getUpToken())) {
                                    UPTOKEN = upTokenEntity.getUpToken();
                                    if (paths.size() > 0) {
                                        // Starts from the current pos rather than zero, so a retry
                                        // after a failed upload resumes at the image that failed.
                                        PostImg(pos);
                                    } else {
                                        postData(null);
                                    }
                                } else {
                                    loadDialog.dismiss();
                                }
                            } else {
                                loadDialog.dismiss();
                            }

                        }
                    }
                });
    }

    /**
     * This method is used to upload images to server.
     * @param index
     */
    public synchronized void PostImg(final int index) {
        // Uploads chain through the completion callback: each success adds an entity, advances pos
        // and calls this method again. Once pos equals paths.size() the list is posted. E.g. two
        // images upload at indexes 0 and 1, then pos is 2 and postData receives a two-entry array.
        if (pos < paths.size()) {
            HttpLog.Log("info.isOK()--------------------------" + index);
            isput = false;
            HttpLog.Log("paths-------------------" + index);
            // The prefix must be removed to get a real filesystem path for File.
            imgFile = new File(paths.get(index).replace("file://", ""));
            String mCurrentPhotoPath = imgFile.getAbsolutePath();
            HttpLog.Log("mCurrentPhotoPath--------" + mCurrentPhotoPath);
            UploadManager uploadManager = new UploadManager();
            // The image is encoded to bytes using its measured width and height, and those bytes
            // are uploaded from memory.
            byte[] base = BitmapUtil.bitmapToString(mCurrentPhotoPath, UtilTools.getImgW(paths.get(index)
                    .replace("file://", "")), UtilTools.getImgH(paths.get(index)
                    .replace("file://", "")));
            // Replacing the whole name leaves just the generated ID plus "xm.jpg"; e.g. prefix
            // "123" with counter 0 gives "1230xm.jpg".
            String imgname = imgFile.getName().replace(imgFile.getName(), nextID() + "xm.jpg");
            uploadManager.put(base, imgname, UPTOKEN, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {

                    // The key returned by the service is stored as the name, and the width and
                    // height are measured again from the local file.
                    if (info.isOK()) {
                        PostImgEntity postImgEntity = new PostImgEntity();
                        postImgEntity.setName(key);
                        postImgEntity.setHeight(UtilTools.getImgH(paths.get(index).replace("file://", "")));
                        postImgEntity.setWidth(UtilTools.getImgW(paths.get(index).replace("file://", "")));
                        postImgEntities.add(postImgEntity);
                        pos = pos + 1;
                        PostImg(pos);
                    } else {
                        loadDialog.dismiss();
                        HttpLog.Log(" info.error----" + info.error);
                        Toast.makeText(SendSaidActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        } else {
            // Serializes the collected entities into one JSON array string for the feed_img_ids
            // field.
            Gson gson = new Gson();
            String myimgs = gson.toJson(postImgEntities);
            HttpLog.Log("7777777777777--------" + myimgs);
            postData(myimgs);
        }
    }

    /**
     * Synchronized and static, so concurrent callers each get a distinct counter value after the
     * shared prefix.
     */
    public static synchronized String nextID() {
        return prefix + Long.toString(id++);
    }

}
