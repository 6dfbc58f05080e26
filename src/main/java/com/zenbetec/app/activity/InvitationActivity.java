/*
 * Shows four share targets and sends a plain-text invitation through ShareSDK to the one the user
 * taps, reporting the outcome as a toast. onClick maps each layout's id to a platform name, and
 * showShare builds the share parameters for that name, fetches the platform, attaches a result
 * listener and starts the share.
 */
package com.zenbetec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.zenbetec.app.R;
import com.zenbetec.app.http.HttpLog;

import java.util.HashMap;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlelayout;
    private LinearLayout wechat_layout, qq_layout, moments_layout, weibo_layout;
    private TextView titlename;
    private ImageView img_close_log;
    @Override
    void initView() {
        setContentView(R.layout.invitation, R.layout.title_layout1);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        wechat_layout = (LinearLayout) findViewById(R.id.wechat_layout);
        qq_layout = (LinearLayout) findViewById(R.id.qq_layout);
        moments_layout = (LinearLayout) findViewById(R.id.moments_layout);
        weibo_layout = (LinearLayout) findViewById(R.id.weibo_layout);
        titlename = (TextView) findViewById(R.id.titlename);
        img_close_log = (ImageView) findViewById(R.id.img_close_log);
        img_close_log.setImageResource(R.mipmap.back);
        titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
        img_close_log.setOnClickListener(this);
        wechat_layout.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        moments_layout.setOnClickListener(this);
        weibo_layout.setOnClickListener(this);
    }

    @Override
    void initData() {
        titlename.setText(getResources().getString(R.string.invit));
    }

    @Override
    public void onClick(View v) {
        // Each of the four layouts maps to its ShareSDK platform name; the back arrow just closes
        // the screen.
        switch (v.getId()){
            case R.id.img_close_log:
                finish();
                break;
            case R.id.wechat_layout:
                showShare(Wechat.NAME);
                break;
            case R.id.qq_layout:
                showShare(QQ.NAME);
                break;
            case R.id.moments_layout:
                showShare(WechatMoments.NAME);
                break;
            case R.id.weibo_layout:
                showShare(SinaWeibo.NAME);
                break;
        }
    }
//不带图片纯文本分享
private void showShare(String platformname) {
    Platform.ShareParams sp = new Platform.ShareParams();
    // Plain text is set for every platform; the WeChat branch sets it again.
    sp.setShareType(Platform.SHARE_TEXT);//不带图片
    // WeChat and Moments get the app name as a title plus the invitation text; QQ and Weibo get
    // the text only.
    if (platformname.equals(Wechat.NAME) || platformname.equals(WechatMoments.NAME)) {
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(getResources().getString(R.string.shareinvitcontent));

    } else if (platformname.equals(QQ.NAME)) {
        sp.setText(getResources().getString(R.string.shareinvitcontent));
    } else if (platformname.equals(SinaWeibo.NAME)) {
        sp.setText(getResources().getString(R.string.shareinvitcontent));
    }
    Platform pl = ShareSDK.getPlatform(platformname);
    // Cancel, success and failure each log and show a short toast; the share result and the error
    // are not inspected.
    pl.setPlatformActionListener(new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            HttpLog.Log("cncel");
            Toast.makeText(InvitationActivity.this, "cancle", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Toast.makeText(InvitationActivity.this, "success", Toast.LENGTH_SHORT).show();
            HttpLog.Log("sucess");
        }

        @Override
        public void onError(Platform platform, int action,
                            Throwable throwable)
        {
            HttpLog.Log("fail");
            Toast.makeText(InvitationActivity.this, "fail", Toast.LENGTH_SHORT).show();
        }
    });
    // The listener is attached before this call so the outcome of this share reaches it.
    pl.share(sp);


}
}
