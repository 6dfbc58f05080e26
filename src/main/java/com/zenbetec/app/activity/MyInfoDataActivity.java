/*
 * Shows the signed-in user's profile and lets the user replace the avatar. initData reads the
 * stored user JSON on a worker thread and posts UPDATEINFO, and mHandler then fills the views.
 * Tapping a row opens an editor or picker screen. Tapping the header opens a square cropping
 * picker, and onActivityResult then runs getToken, postImg and postData in turn: it fetches an
 * upload token, uploads the image bytes under a generated key, and posts that key with the image
 * size to the user-update endpoint. choicemod, paths, UPTOKEN and loadDialog carry state from one
 * step to the next.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.wq.photo.MediaChoseActivity;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.LogEntity;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyInfoDataActivity extends BaseActivity implements Serializable,
		View.OnClickListener {
	/**
	 * Message code that mHandler switches on; initData posts it only after a stored user record
	 * has been parsed into logEntity.
	 */
	private static final int UPDATEINFO = 1;
	private CircularImageView photo;
	private RelativeLayout titlelayout, header_layout, namelayout, codelayout,
			aulayout, holayout, zhiclayout, zhuanyelayout,nickamelayout;
	private TextView titlename, autext, nametext, hospitaltext, zhictext,
			zhuanyetext,nickametext;
	private String logresult;
	private ImageView img_close_log;
	private LoadDialog loadDialog;
	private List<String> paths;
	private File imgFile;
	/**
	 * Static, so it is fixed once when the class loads; nextID appends a rising counter to it so
	 * each generated upload key differs within one process.
	 */
	private static String prefix = String.valueOf(System.currentTimeMillis());
	private static long id = 0;
	private UpTokenEntity upTokenEntity;
	private String UPTOKEN;
	private String HEADSDURL, CARDSDURL;
	/**
	 * Storage keys returned by a successful upload; postData sends HEADURL as the avatar name.
	 */
	private String HEADURL, CARDURL;
	private LogEntity logEntity;
	private HashMap<String, String> map;
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main looper and may touch views even though initData posts from a worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEINFO:
				// Stored data without its user record leaves the screen as the layout has it.
				if (logEntity == null || logEntity.getData() == null) {
					break;
				}
				// The avatar loads only when both the avatar object and its URL exist; otherwise
				// the photo keeps its layout image. The placeholder shows while the image is
				// fetched.
				if (logEntity.getData().getUser_avatar_src()!=null&&logEntity.getData().getUser_avatar_src().getAttach_save_url()!=null) {
					Picasso.with(MyInfoDataActivity.this)
				    .load(logEntity.getData().getUser_avatar_src().getAttach_save_url())
				    .placeholder(R.mipmap.defaultuserphoto)
				    .into(photo);
				}
				nametext.setText(logEntity.getData().getUser_name());
				hospitaltext.setText(logEntity.getData().getUser_hospital());
				zhuanyetext.setText(logEntity.getData()
						.getUser_department());
				zhictext.setText(logEntity.getData().getUser_title());
				nickametext.setText(logEntity.getData().getUser_anon_name());
				// Putting the constant first makes a null status simply match nothing; any status
				// not listed here leaves autext unchanged.
				if ("AUDITING".equals(logEntity.getData().getUser_audit_status())) {
					autext.setText(getResources().getString(
							R.string.auingmy));
				} else if ("AUDIT_FAILED".equals(logEntity.getData().getUser_audit_status())) {
					autext.setText(getResources().getString(
							R.string.aufail));
				} else if ("AUDITED".equals(logEntity.getData().getUser_audit_status())) {
					autext.setText(getResources().getString(
							R.string.ausucess));
				}
				break;
			}
		}
	};

	@Override
	void initView() {
		setContentView(R.layout.myinfodata, R.layout.title_layout1);
		photo = (CircularImageView) findViewById(R.id.photo);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		namelayout = (RelativeLayout) findViewById(R.id.namelayout);
		codelayout = (RelativeLayout) findViewById(R.id.codelayout);
		aulayout = (RelativeLayout) findViewById(R.id.aulayout);
		holayout = (RelativeLayout) findViewById(R.id.holayout);
		zhiclayout = (RelativeLayout) findViewById(R.id.zhiclayout);
		zhuanyelayout = (RelativeLayout) findViewById(R.id.zhuanyelayout);
		titlename = (TextView) findViewById(R.id.titlename);
		autext = (TextView) findViewById(R.id.autext);
		nametext = (TextView) findViewById(R.id.nametext);
		hospitaltext = (TextView) findViewById(R.id.hospitaltext);
		zhictext = (TextView) findViewById(R.id.zhictext);
		zhuanyetext = (TextView) findViewById(R.id.zhuanyetext);
		nickametext=(TextView) findViewById(R.id.nickametext);
		nickamelayout=(RelativeLayout) findViewById(R.id.nickamelayout);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		// aulayout and titlelayout get no listener, so the audit-status row and the title bar do
		// not react to taps.
		img_close_log.setOnClickListener(this);
		header_layout.setOnClickListener(this);
		codelayout.setOnClickListener(this);
		namelayout.setOnClickListener(this);
		holayout.setOnClickListener(this);
		zhiclayout.setOnClickListener(this);
		zhuanyelayout.setOnClickListener(this);
		nickamelayout.setOnClickListener(this);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		img_close_log.setImageResource(R.mipmap.back);
	}

	public MyInfoDataActivity() {
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.mydata));
		// The preference read and the Gson parse run off the main thread; views change only once
		// the handler message arrives. If nothing is stored, no message is sent and the screen
		// keeps its layout text.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Gson gson = new Gson();
				logresult = SharedPreferencesManager
						.getPreferenceUserData(MyInfoDataActivity.this);
				HttpLog.Log("logresult==" + logresult);
				if (!TextUtils.isEmpty(logresult)) {
					logEntity = gson.fromJson(logresult, LogEntity.class);
					mHandler.sendEmptyMessage(UPDATEINFO);
				}
		}}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_close_log:
			finish();
			break;
		case R.id.header_layout:
			// choicemod tells onActivityResult and the upload callback which picture is being set;
			// 1 means the avatar.
			choicemod = 1;
			goCropPic();
			break;
		case R.id.codelayout:
			IntentUtils.startPreviewActivity(this, new Intent(this,
					MyCodeActivity.class));
			break;
		case R.id.namelayout:
			// The row title and the name currently on screen become the editor's "title" and
			// "body" extras.
			changData(getResources()
					.getString(R.string.myname), nametext
					.getText().toString());
			break;
		case R.id.holayout:
			new IntentUtils(100);
			// The hospital, title and profession screens all receive the same "type" extra of
			// "change".
			Intent intent = new Intent(this, HostpitalProvinceActivity.class);
			intent.putExtra("type", "change");
			IntentUtils.startPreviewActivity(this, intent);
			break;
		case R.id.zhiclayout:
			new IntentUtils(100);
			Intent titleIntent = new Intent(this, UserTitleActivity.class);
			titleIntent.putExtra("type", "change");
			IntentUtils.startPreviewActivity(this, titleIntent);
			break;
		case R.id.zhuanyelayout:
			new IntentUtils(100);
			Intent professionIntent = new Intent(this, ProFessActivity.class);
			professionIntent.putExtra("type", "change");
			IntentUtils.startPreviewActivity(this, professionIntent);
			break;
		}
	}

	private void changData(String title, String content) {
		Intent intent = new Intent(this, PersonInfoeditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("body", content);
		IntentUtils.startPreviewActivity(this, intent);
		
	}
	/**
	 * Stays 0 until the header row is tapped; onActivityResult starts an upload only when it is 1
	 * or 2.
	 */
	private int choicemod = 0;

	private void goCropPic() {
		Intent intent = new Intent(this, MediaChoseActivity.class);
		// Asks the picker to crop to 240 by 240; the chosen paths come back to onActivityResult as
		// the "data" string list.
		intent.putExtra("crop", true);
		intent.putExtra("crop_image_w", 240);
		intent.putExtra("crop_image_h", 240);
		new IntentUtils(100);
		IntentUtils.startPreviewActivity(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HttpLog.Log("wwwwwwwww====" + data);
		// -1 is Activity.RESULT_OK, so a cancelled pick skips everything and opens no dialog.
		if (resultCode == -1) {
			try {
				// The dialog opened here stays up until the chain ends. It closes on an empty
				// pick, an exception, a failed token or upload, or the update response.
				loadDialog = new LoadDialog(MyInfoDataActivity.this,
						R.style.loading, getResources().getString(
								R.string.registing));
				loadDialog.show();
				paths = new ArrayList<String>();
				List<String> imgs = data
						.getStringArrayListExtra("data");
				if (imgs != null) {
					if (imgs.size() > 0) {
						for (int i = 0; i < imgs.size(); i++) {
							paths.add("file://" + imgs.get(i));
						}
					}
				}
				// Only the first picked image is used. The avatar preview is shown at once, before
				// the upload has finished.
				if (paths.size() > 0 && choicemod == 1) {
					Picasso.with(MyInfoDataActivity.this).load(paths.get(0))
							.into(photo);
					HEADSDURL = paths.get(0);
					getToken();
				} else if (paths.size() > 0 && choicemod == 2) {
					CARDSDURL = paths.get(0);
					getToken();
				} else {
					// Nothing picked: nothing is uploaded, so nothing is waited for.
					loadDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadDialog.dismiss();
			}
		}
	}

	/**
	 * Each call starts with a fresh entity and map. The chain goes on to postImg only when the
	 * token string is non-empty. A null response shows a failure toast and closes the dialog, and
	 * a null myresult makes the callback do nothing.
	 */
	private void getToken() {
		upTokenEntity = new UpTokenEntity();
		map = new HashMap<String, String>();
		// Plain GET with no parameters; the callback's response is cast to UpTokenEntity.
		new AsyncTaskHttpMessage().getAdressList(Constant.getUpToken(), null,
				upTokenEntity, "get", MyInfoDataActivity.this,
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object response, String myresult) {
						HttpLog.Log("11111111111==" + myresult);
						if (myresult != null) {
							upTokenEntity = (UpTokenEntity) response;
							if (upTokenEntity != null) {
								if (!TextUtils.isEmpty(upTokenEntity
										.getUpToken())) {
									UPTOKEN = upTokenEntity.getUpToken();
									// paths was filled by onActivityResult before getToken ran, so
									// index 0 is the image picked there.
									postImg(paths.get(0));
								}
							} else {
								Toast.makeText(MyInfoDataActivity.this,
										getResources().getString(R.string.putfail), 0)
										.show();
								loadDialog.dismiss();
							}
						}
					}
				});
	}

	private UpdateUserEntity updateUserEntity;
	/**
	 * Sends user_id and user_avatar_src. That field holds the JSON of the uploaded key plus the
	 * height and width measured from the local file. Only code "100" counts as success, and the
	 * whole reply then replaces the stored user data, so the next initData shows it.
	 */
	private void postData() {
		try {
			Gson gson = new Gson();
			JSONObject param = new JSONObject();
			param.put("user_id", SharedPreferencesManager.getPreferenceUserId(this));
			PostImgEntity postImgEntity = new PostImgEntity();
			postImgEntity.setName(HEADURL);
			postImgEntity
					.setHeight(UtilTools.getImgH(HEADSDURL.replace("file://", "")));
			postImgEntity.setWidth(UtilTools.getImgW(HEADSDURL.replace("file://", "")));
			String srcresult = gson.toJson(postImgEntity);
			// The avatar object is sent as a JSON string inside the parameter object, not as a
			// nested object.
			param.put("user_avatar_src", srcresult);
			updateUserEntity = new UpdateUserEntity();
			new AsyncTaskHttpMessage().getAdressList(
					Constant.UPDATEUSERDATA,param , updateUserEntity,
					"post", MyInfoDataActivity.this, new OnSuccessListener() {
						@Override
						public void onSuccess(Object response, String myresult) {
							HttpLog.Log("11111111111==" + myresult);
							// Any reply that reaches this callback closes the dialog before the
							// result is checked.
							loadDialog.dismiss();
							if (myresult != null) {
								updateUserEntity = (UpdateUserEntity) response;
								if (updateUserEntity != null) {
									if (updateUserEntity.getCode().equals("100")) {
										SharedPreferencesManager.setPreferenceUserData(MyInfoDataActivity.this,
												myresult);
										Toast.makeText(MyInfoDataActivity.this,
												getResources().getString(R.string.headphotosuccess), 0)
												.show();
									}else {
										Toast.makeText(MyInfoDataActivity.this,
												getResources().getString(R.string.putfail), 0)
												.show();
									}
								} else {
									Toast.makeText(MyInfoDataActivity.this,
											getResources().getString(R.string.putfail), 0)
											.show();
								}
							}
						}
					});
		} catch (Exception e) {
			// Covers failures while building or sending the request; the update callback never
			// runs in that case.
			Toast.makeText(MyInfoDataActivity.this,
					getResources().getString(R.string.putfail), 0)
					.show();
			e.printStackTrace();
		}
	}

	// 上传图片
	private void postImg(String imgpath) {
		imgFile = new File(imgpath.replace("file://", ""));

		String mCurrentPhotoPath = imgFile.getAbsolutePath();
		UploadManager uploadManager = new UploadManager();
		// The file's own width and height are passed in, and the bytes returned by BitmapUtil, not
		// the file itself, are what gets uploaded.
		byte[] base = BitmapUtil.bitmapToString(mCurrentPhotoPath,
				UtilTools.getImgW(imgpath.replace("file://", "")),
				UtilTools.getImgH(imgpath.replace("file://", "")));
		String imgname = imgFile.getName();
		// Replacing the whole name leaves only the generated key, so with a prefix P and counter 3
		// the key is P3xm.jpg; the original file name is not kept.
		String imgnames = imgname.replace(imgname,
				MyInfoDataActivity.nextID() + "xm.jpg");
		// Uploads the bytes under that key with the token from getToken; the completion handler
		// gets the stored key back.
		uploadManager.put(base, imgnames, UPTOKEN,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						// On success the key is stored for the current choicemod before postData
						// runs; on failure a toast is shown, the dialog closes and nothing is
						// posted.
						if (info.isOK()) {
							if(choicemod==1){
								HEADURL = key;
							}else if(choicemod==2){
								CARDURL = key;
							}
							postData();
						} else {
							HttpLog.Log(" info.error----" + info.error);
							Toast.makeText(MyInfoDataActivity.this,
									getResources().getString(R.string.putfail), 0)
									.show();
							loadDialog.dismiss();
						}
					}
				}, null);
	}
	// 生成ID
	public static synchronized String nextID() {
		// synchronized keeps id++ atomic, so two callers never get the same suffix; with prefix P
		// the calls return P0, then P1.
		return prefix + Long.toString(id++);
	}
}
