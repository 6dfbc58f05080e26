/*
 * Collects a user's name, title, department and hospital, plus an avatar and a work-card photo,
 * and submits them to the server for review. Each row opens a picker screen whose result returns
 * through onActivityResult. That method fills a text field or, for a photo, fetches an upload
 * token via getToken and then sends compressed bytes through postImg. Upload keys land in HEADURL
 * and CARDURL, and checkClick decides again after every result and upload whether the submit
 * button is enabled. postData sends the form as JSON; on response code "100" it stores the
 * returned user in preferences and opens AuStateActivity.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wq.photo.MediaChoseActivity;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.PostImgEntity;
import com.zenbetec.app.entity.UpTokenEntity;
import com.zenbetec.app.entity.UpdateUserEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.BitmapUtil;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AuActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout aulayout,namelayout,titlelayout,layout_hos,usertitlelayout,professlayout;
    private ImageView img_close_log;
    /**
     * Tells which photo the next picker result belongs to: 0 before any pick, 1 for the avatar
     * (set by the photolayout row), 2 for the work card (set by the aulayout row).
     */
    private int choicemod=0;
    private LinearLayout photolayout;
    private TextView textview_nickname,text_hospital,text_card,text_work,text_woker;
    private HashMap<String, String> map;
    /**
     * 选择图片请求码
     */
    public static final int REQUEST_IMAGE = 1000;
    private File imgFile;

    private String HEADSDURL,HEADURL;
    private String CARDSDURL,CARDURL;
    /**
     * Rebuilt on every OK result from the list under the "data" extra; only element 0 is ever
     * uploaded.
     */
    private List<String> paths;
    private UpTokenEntity upTokenEntity;
    private UpdateUserEntity updateUserEntity;
    /**
     * Upload token from the most recent getToken response; a later token overwrites it.
     */
    private String UPTOKEN;
    private Button btn_post;
    private CircularImageView photo;
    private LoadDialog loadDialog;
    /**
     * Mirrors the last checkClick verdict; the submit click does nothing while it is false.
     */
    private boolean isCanlog=false;
    /**
     * Set to true only after an avatar upload succeeds and never reset to false. A later failed
     * avatar upload therefore keeps the earlier key.
     */
    private boolean puthead=false;
    @Override
    void initView() {
        setContentView(R.layout.auuser,R.layout.title_layout1);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        layout_hos=(RelativeLayout)findViewById(R.id.layout_hos);
        btn_post=(Button)findViewById(R.id.btn_post);
        photo=(CircularImageView)findViewById(R.id.photo);
        aulayout = (RelativeLayout) findViewById(R.id.aulayout);
        namelayout = (RelativeLayout) findViewById(R.id.namelayout);
        textview_nickname = (TextView) findViewById(R.id.textview_nickname);
        usertitlelayout=(RelativeLayout)findViewById(R.id.usertitlelayout);
        photolayout=(LinearLayout)findViewById(R.id.photolayout);
        img_close_log=(ImageView)findViewById(R.id.img_close_log);
        text_hospital = (TextView) findViewById(R.id.text_hospital);
        text_card = (TextView) findViewById(R.id.text_card);
        text_work = (TextView) findViewById(R.id.text_work);
        text_woker = (TextView) findViewById(R.id.text_woker);
        professlayout=(RelativeLayout)findViewById(R.id.professlayout);

        // ARGB colour with full alpha, so the title bar is an opaque light grey.
        titlelayout.setBackgroundColor(0Xfffbfbfb);

        img_close_log.setImageResource(R.mipmap.closew);
        layout_hos.setOnClickListener(this);
        img_close_log.setOnClickListener(this);
        professlayout.setOnClickListener(this);
        namelayout.setOnClickListener(this);
        usertitlelayout.setOnClickListener(this);
        photolayout.setOnClickListener(this);
        aulayout.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    void initData() {
        // puthead starts false, so this always leaves the button dimmed and disabled when the
        // screen opens.
        checkClick();
    }

    /**
     * 选择照片返回
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HttpLog.Log("wwwwwwwww====" +data);
        // Results are not filtered by requestCode. Text-picker and image-picker results both take
        // this path and are told apart only by the extras they carry and by choicemod.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("hosname");
            String profess = data.getStringExtra("profess");
            String usertitle = data.getStringExtra("usertitle");
            String dataname = data.getStringExtra("auname");
            // Only the first non-empty extra of these four is applied; a result carrying both
            // hosname and profess sets the hospital and ignores the department. Note the crossing:
            // profess fills text_woker and usertitle fills text_work.
            if (!TextUtils.isEmpty(name)) {
                text_hospital.setText(name);
            }else if (!TextUtils.isEmpty(profess)){
                text_woker.setText(profess);
            }else if (!TextUtils.isEmpty(usertitle)){
                text_work.setText(usertitle);
            }else if (!TextUtils.isEmpty(dataname)){
                textview_nickname.setText(dataname);
            }

            paths = new ArrayList<>();
            List<String> imgs = data.getStringArrayListExtra("data");
            if (null != imgs && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    // The prefix lets Picasso load a local file; postData and postImg strip it
                    // again with replace before measuring or reading the file.
                    paths.add("file://" + imgs.get(i));
                }
            }

            // choicemod still holds whatever the last photo row set, so a text-picker result with
            // no "data" extra leaves paths empty and uploads nothing. Only the avatar gets an
            // immediate preview; the card reports progress through text_card after its upload.
            if (paths.size()>0&&choicemod==1) {
                Picasso.with(this).load(paths.get(0)).into(photo);
               HEADSDURL=paths.get(0);
                getToken();
            }else if (paths.size()>0&&choicemod==2){
                CARDSDURL=paths.get(0);
                getToken();
            }
            // Runs before any upload finishes, so a new photo only enables the button later, when
            // postImg's completion calls checkClick again.
            checkClick();
        }
    }

    /**
     * Enables submit only when an avatar upload has succeeded, all four fields are non-blank after
     * trimming, and a card key exists; the first failing check wins. 0x60ffffff is white at alpha
     * 0x60, about 38% opaque, giving the disabled look.
     */
    private void checkClick() {
        if (puthead==false){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else if (TextUtils.isEmpty(textview_nickname.getText().toString().trim())){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else if (TextUtils.isEmpty(text_work.getText().toString().trim())){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else if (TextUtils.isEmpty(text_woker.getText().toString().trim())){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else if (TextUtils.isEmpty(text_hospital.getText().toString().trim())){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else if (TextUtils.isEmpty(CARDURL)){
            btn_post.setTextColor(0x60ffffff);
            isCanlog=false;
        }else {
            isCanlog=true;
            btn_post.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.photolayout:
                choicemod=1;
                goCropPic();
                break;
            case R.id.namelayout:
                // Every screen except the single-image picker is started after constructing
                // IntentUtils with 100; goPic uses REQUEST_IMAGE instead.
                new IntentUtils(100);
                Intent intent=new Intent(this, PersonInfoeditActivity.class);
                intent.putExtra("title", getResources().getString(R.string.myname));
                intent.putExtra("type","auname");
                IntentUtils.startPreviewActivity(this,intent);
                break;
            case R.id.usertitlelayout:
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(this,new Intent(this,UserTitleActivity.class));
                break;
            case R.id.professlayout:
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(this,new Intent(this,ProFessActivity.class));
                break;
            case R.id.layout_hos:
                new IntentUtils(100);
                IntentUtils.startPreviewActivity(this,new Intent(this,HostpitalProvinceActivity.class));
                break;
            case R.id.aulayout:
                choicemod=2;
                goPic();
                break;
            case R.id.btn_post:
                // The checks below repeat checkClick's field checks in the same order, each with
                // its own toast. The loading dialog shown afterwards is dismissed in postData's
                // callback.
                if (isCanlog){
                    if (TextUtils.isEmpty(textview_nickname.getText().toString().trim())){
                        Toast.makeText(this, getResources().getString(R.string.noname),Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.isEmpty(text_work.getText().toString().trim())){
                        Toast.makeText(this, getResources().getString(R.string.nozhic),Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.isEmpty(text_woker.getText().toString().trim())){
                        Toast.makeText(this, getResources().getString(R.string.zhuanye),Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.isEmpty(text_hospital.getText().toString().trim())){
                        Toast.makeText(this, getResources().getString(R.string.nohospital),Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.isEmpty(CARDURL)){
                        Toast.makeText(this, getResources().getString(R.string.nocard),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
                    loadDialog.show();
                    postData();
                }
                break;
            case R.id.img_close_log:
                finish();
                break;
        }
    }

    /**
     * 裁剪
     */
    private void goCropPic() {
        Intent intent = new Intent(this, MediaChoseActivity.class);
        // The avatar is cropped to a 240 by 240 square.
        intent.putExtra("crop", true);
        intent.putExtra("crop_image_w", 240);
        intent.putExtra("crop_image_h", 240);
        new IntentUtils(100);
        IntentUtils.startPreviewActivity(this,intent);
    }

    /**
     * 选择图片
     */
    private void goPic() {
        Intent intent = new Intent(this, MediaChoseActivity.class);
        intent.putExtra("chose_mode", 1);
        // Limits the pick to one image; no crop is requested for the work card.
        intent.putExtra("max_chose_count", 1);
        new IntentUtils(REQUEST_IMAGE);
        IntentUtils.startPreviewActivity(this,intent);
    }

    private void postData() {
        // 入参 用户id 姓名 头像 职称 科室 医院 证件照

        try {
            Gson gson=new Gson();
            JSONObject param = new JSONObject();
            param.put("user_id", SharedPreferencesManager.getPreferenceUserId(AuActivity.this));
            param.put("user_name", textview_nickname.getText().toString().trim());
            // Each image goes out as a Gson JSON string of its upload key plus its pixel size,
            // measured from the local file and nested as a string value inside the outer object.
            // HEADSDURL and CARDSDURL must be set when this runs.
            PostImgEntity avatarImgEntity = new PostImgEntity();
            avatarImgEntity.setName(HEADURL);
            avatarImgEntity.setHeight(UtilTools.getImgH(HEADSDURL.replace("file://", "")));
            avatarImgEntity.setWidth(UtilTools.getImgW(HEADSDURL.replace("file://", "")));
            String srcresult=gson.toJson(avatarImgEntity);
            param.put("user_avatar_src",srcresult);
            param.put("user_title", text_work.getText().toString().trim());
            param.put("user_department", text_woker.getText().toString().trim());
            param.put("user_hospital", text_hospital.getText().toString().trim());
            PostImgEntity workcardImgEntity = new PostImgEntity();
            workcardImgEntity.setName(CARDURL);
            workcardImgEntity.setHeight(UtilTools.getImgH(CARDSDURL.replace("file://", "")));
            workcardImgEntity.setWidth(UtilTools.getImgW(CARDSDURL.replace("file://", "")));
            String srccardresult=gson.toJson(workcardImgEntity);
            param.put("user_workcard_src",srccardresult);

            updateUserEntity = new UpdateUserEntity();
            // Posts to Constant.UPDATEUSERDATA. The callback always dismisses the dialog, and a
            // null result or any code other than "100" leaves the user on this screen with no
            // message.
            new AsyncTaskHttpMessage().getAdressList(Constant.UPDATEUSERDATA, param, updateUserEntity, "post", this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object object, String myresult) {
                    HttpLog.Log("11111111111==" + myresult);
                    loadDialog.dismiss();
                    if (myresult!=null){

                        updateUserEntity = (UpdateUserEntity) object;
                        // Code "100" marks success. The raw response string is stored whole as the
                        // user data, along with the id and name taken from the parsed entity.
                        if (updateUserEntity!=null&&updateUserEntity.getCode().equals("100")){
                            SharedPreferencesManager.setPreferenceUserData(AuActivity.this,
                                    myresult);
                            SharedPreferencesManager.setPreferenceUserId(AuActivity.this,
                                            updateUserEntity.getData().getUser_id());
                            SharedPreferencesManager.setPreferenceUsername(AuActivity.this,
                                    updateUserEntity.getData().getUser_name());
                            Intent intent = new Intent(AuActivity.this, AuStateActivity.class);
                            intent.putExtra("update", updateUserEntity);
                            // AuStateActivity receives the parsed entity and the "AUDITING" state;
                            // finishing here removes the form from the back stack.
                            intent.putExtra("austate", "AUDITING");
                            startActivity(intent);
                            HttpLog.Log("sucess==" + myresult);
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the parameters are only printed.
            e.printStackTrace();
        }

    }

    /**
     * Called only from getToken's callback, with the path and mode captured at pick time. It shows
     * its own loading dialog, replacing the reference held in loadDialog.
     */
    private void postImg(String imgpath, final int mode) {
        loadDialog = new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
        loadDialog.show();
        imgFile = new File(imgpath.replace("file://", ""));
        String mCurrentPhotoPath = imgFile.getAbsolutePath();
        //构建上传对象
        UploadManager uploadManager = new UploadManager();
        // BitmapUtil re-encodes the image at its measured width and height, and the result is
        // uploaded as bytes rather than as the file.
        byte[] base = BitmapUtil.bitmapToString(mCurrentPhotoPath, UtilTools.getImgW(imgpath.replace("file://", "")), UtilTools.getImgH(imgpath.replace("file://", "")));
        // Replacing the whole name with the new string discards the original name, so the key is
        // always nextID() plus "xm.jpg"; with prefix P the first upload is named P0xm.jpg.
        String imgname = imgFile.getName().replace(imgFile.getName(), nextID() + "xm.jpg");
        uploadManager.put(base, imgname, UPTOKEN, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        loadDialog.dismiss();
                        if (info.isOK()) {
                            // mode is choicemod as it was when the token was asked for. The key
                            // goes to HEADURL or CARDURL accordingly.
                            if (mode==1){
                                HEADURL=key;
                                puthead=true;
                                Toast.makeText(AuActivity.this,getResources().getString(R.string.headphotosuccess),Toast.LENGTH_SHORT).show();
                            }else if (mode==2){

                                Toast.makeText(AuActivity.this,getResources().getString(R.string.cardsuccess),Toast.LENGTH_SHORT).show();
                                text_card.setText(getResources().getString(R.string.readyput));
                                CARDURL=key;

                            }
                          checkClick();
                        } else {
                            HttpLog.Log(" info.error----" + info.error);
                            Toast.makeText(AuActivity.this,getResources().getString(R.string.putfail),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                , null);
    }

    private void getToken() {
        // The picture and the picker are kept as they are now, since another result may come
        // back before the token does.
        final String path = paths.get(0);
        final int mode = choicemod;
        upTokenEntity = new UpTokenEntity();
        map = new HashMap<>();
        // A GET with no parameters. If the response is null or has no token, nothing happens: no
        // dialog, no toast, and the picked image is not uploaded.
        new AsyncTaskHttpMessage().getAdressList(Constant.getUpToken(), null, upTokenEntity, "get", this, new OnSuccessListener() {
            @Override
            public void onSuccess(Object object, String myresult) {
                HttpLog.Log("11111111111==" + myresult);
                if (myresult != null) {
                    upTokenEntity = (UpTokenEntity) object;
                    if (upTokenEntity != null && !TextUtils.isEmpty(upTokenEntity.getUpToken())) {
                        UPTOKEN=upTokenEntity.getUpToken();
                        postImg(path, mode);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Each resume is reported to JPush and the Umeng analytics agent, matching the pause
        // reports in onPause.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        super.onPause();
    }
    /**
     * The prefix is fixed when the class loads, and the id counter is shared by every instance.
     */
    private static String prefix = String.valueOf(System.currentTimeMillis());
    private static long id = 0;
    /**
     * Synchronized so two callers never read the same id. id++ returns the old value, so the first
     * call yields the prefix followed by 0 and the next the prefix followed by 1.
     */
    public synchronized static String nextID(){
        return prefix + Long.toString(id++);
    }
}
