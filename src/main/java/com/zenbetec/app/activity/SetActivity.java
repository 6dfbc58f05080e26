/*
 * Runs the settings screen. Each tappable row either opens another screen or an external view,
 * clears the app's cache folders on a background thread, logs out, or checks for an update. The
 * update path runs in order: update() asks the server, its callback stores versionEntity,
 * updatatext and loadurl and then messages BroadcastHandler, which shows a prompt. Beginning()
 * opens a progress dialog and starts loadFile() on a worker thread. loadFile() posts progress and
 * its outcome through sendMsg() to handler, which opens the installer only after the downloaded
 * archive passes the package and signature check.
 */
package com.zenbetec.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.CollectionEntity;
import com.zenbetec.app.entity.VersionEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.MethodsCompat;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/*****
 * 设置
 * 
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout titlelayout, evallayout, aboutlayout, cachelayout,
			updatlayout;
	@SuppressWarnings("unused")
	private Button btn_out;
	private TextView titlename, cachetext;
	private ImageView img_close_log;
	/** 官网 */
	private RelativeLayout addresslayout;
	/**
	 * Result holder filled by the logout request; the response is otherwise ignored.
	 */
	private CollectionEntity logoutEntity;
	/** 存储 版本信息entity */
	private VersionEntity versionEntity;
	/** 弹出的 dialog 对话框 */
	private Dialog mdialog;
	/** 更新app 提示文字 */
	private String updatatext;
	/** 更新apk下载地址 */
	private String loadurl;
	/**
	 * Query parameters for the version check, rebuilt on every update() call.
	 */
	private HashMap<String, String> map;
	// 设置进度条
	private ProgressBar pb;
	// 显示当前进度
	private TextView tv;
	// 显示进度的对话框
	private AlertDialog alertDialog;
	// 设置对话框
	private AlertDialog.Builder builder;
	/**
	 * Subfolder of the internal cache dir, cleared on its own before the whole cache dir.
	 */
	private static final String PICASSO_CACHE = "picasso-cache";

	@SuppressLint("InflateParams")
	@Override
	void initView() {
		setContentView(R.layout.set, R.layout.title_layout1);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		evallayout = (RelativeLayout) findViewById(R.id.evallayout);
		aboutlayout = (RelativeLayout) findViewById(R.id.aboutlayout);
		cachelayout = (RelativeLayout) findViewById(R.id.cachelayout);
		updatlayout = (RelativeLayout) findViewById(R.id.updatlayout);
		addresslayout = (RelativeLayout) findViewById(R.id.addresslayout);
		btn_out = (Button) findViewById(R.id.btn_out);
		titlename = (TextView) findViewById(R.id.titlename);
		cachetext = (TextView) findViewById(R.id.cachetext);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);

		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		img_close_log.setImageResource(R.mipmap.back);
		img_close_log.setOnClickListener(this);
		evallayout.setOnClickListener(this);
		aboutlayout.setOnClickListener(this);
		cachelayout.setOnClickListener(this);
		btn_out.setOnClickListener(this);
		updatlayout.setOnClickListener(this);
		addresslayout.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.seting));
		// The size label is computed only here, and clearAppCache resets it to a fixed text
		// afterwards.
		cachetext.setText(UtilTools.getCacheSize(this));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.img_close_log:
			this.finish();
			break;
		// 评价
		case R.id.evallayout:
			// Opens the store listing for this app's own package so the user can rate it.
			String mAddress = "market://details?id=" + getPackageName();
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(mAddress));
			startActivity(marketIntent);
			break;
		// 关于我们
		case R.id.aboutlayout:
			IntentUtils.startPreviewActivity(this, new Intent(
					SetActivity.this, AboutActivity.class));
			break;
		// 清除缓存
		case R.id.cachelayout:
			// 清除缓存操作
			clearAppCache();
			break;
		// 更新
		case R.id.updatlayout:
			update();
			break;
		// 官网
		case R.id.addresslayout:
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri
					.parse("http://www.official-site.example/");
			intent.setData(content_url);
			startActivity(intent);
			break;
		// 注销
		case R.id.btn_out:
			// The logout request must be sent before preferences are cleared, because it reads the
			// user id from them.
			logout();
			// 清除自动登录
			SharedPreferencesManager.clearPreferenceAll(this);
			// 停止推送服务
			JPushInterface.stopPush(this);
			// Returns RESULT_OK with type=finish to whichever activity started this one, then
			// closes this screen.
			intent = new Intent();
			intent.putExtra("type", "finish");
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}

	/**
	 * 清除缓存
	 */
	@SuppressLint("HandlerLeak")
	public void clearAppCache() {
		// Created on the UI thread from onClick, so handleMessage may show toasts and touch
		// cachetext; what==1 means success and any other value means failure.
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					Toast.makeText(
							SetActivity.this,
							getResources().getString(
									R.string.successcacheclean),
									Toast.LENGTH_SHORT).show();
					// Shows a fixed zero label instead of measuring the folders again.
					cachetext.setText("0kb");
				} else {
					Toast.makeText(SetActivity.this,getResources().getString(R.string.failcacheclean),Toast.LENGTH_SHORT).show();
				}
			};
		};
		// Deletion runs off the UI thread; any exception thrown by clearApp becomes what=-1.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					clearApp(SetActivity.this);
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * 清除app缓存
	 * 
	 * @param activity
	 */
	public static void clearApp(Activity activity) {
		// The image cache folder sits inside getCacheDir(), so the second call would reach it as
		// well; clearing it first just empties it early.
		File filesPicDir = new File(activity.getApplicationContext()
				.getCacheDir(), PICASSO_CACHE);
		// Passing the current time makes every file last modified before this call eligible for
		// deletion.
		clearCacheFolder(filesPicDir, System.currentTimeMillis());

		// 清理自定义缓存
		clearCacheFolder(activity.getCacheDir(), System.currentTimeMillis());

		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
			// External cache is cleared only on API level 8 or higher.
			clearCacheFolder(MethodsCompat.getExternalCacheDir(activity),
					System.currentTimeMillis());
		}

	}

	/**
	 * SDK是否符合条件
	 * 
	 * @param versionCode
	 * @return
	 */
	public static boolean isMethodsCompat(int versionCode) {
		// For example, on SDK 21 with versionCode 8 this returns true.
		int currentVersion = Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}

	/**
	 * 清除App缓存
	 * 
	 * @param dir
	 * @param curTime
	 * @return
	 */
	public static int clearCacheFolder(File dir, long curTime) {
		// Recurses into each subdirectory before trying to delete it, so the directory is empty by
		// the time its own delete() runs. The count includes both files and directories. A null or
		// non-directory argument returns 0. An exception, such as listFiles() returning null,
		// stops the loop and returns the count so far.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					// With curTime 2000, a child last modified at 1000 is deleted, while one
					// written at 2500 during the sweep is kept.
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/*****
	 * 注销
	 */
	private void logout() {
		try {
			// The user id comes from stored preferences, which onClick clears right after this
			// call.
			JSONObject param = new JSONObject();
			param.put("login_id",
					SharedPreferencesManager.getPreferenceUserId(this));
			logoutEntity = new CollectionEntity();
			// The listener is empty, so logout continues locally whatever the server answers.
			new AsyncTaskHttpMessage().getAdressList(Constant.LOGOUT,
					param, logoutEntity, "post", this, new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String myresult) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 更新
	 */

	@SuppressLint("InflateParams")
	private void update() {
		// A fresh entity each time, so a stale result cannot carry over between checks.
		versionEntity = new VersionEntity();
		map = new HashMap<String, String>();
		// The current version and OS type are turned into the request URL by Constant.getUpVerson;
		// no body is sent.
		map.put("cur_app_num", UtilTools.getVersion(this));
		map.put("os_type", "ANDROID");
		new AsyncTaskHttpMessage().getAdressList(Constant.getUpVerson(map), null,
				versionEntity, "get", this, new OnSuccessListener() {

					@Override
					public void onSuccess(Object object, String myresult) {
						// If data is present and the code is 100, the description and URL are
						// stored and a prompt is shown. Data with any other code shows the
						// server's message. No data with code 300 shows the no-update toast.
						// Anything else is silent.
						if (object != null) {
							versionEntity = (VersionEntity) object;
							if (versionEntity != null
									&& versionEntity.getData() != null) {

								HttpLog.Log("myresult===" + myresult);
								if (versionEntity.getCode().equals("100")) {
									updatatext = versionEntity.getData()
											.getVer_desc();
									loadurl = versionEntity.getData()
											.getVer_app_url();
									// An empty message is enough, because BroadcastHandler reads
									// the fields set just above.
									Message msg = BroadcastHandler
											.obtainMessage();
									BroadcastHandler.sendMessage(msg);
								} else {
									Toast.makeText(SetActivity.this,versionEntity.getMsg(),Toast.LENGTH_SHORT).show();
								}
							} else if (versionEntity != null&& !TextUtils.isEmpty(versionEntity.getCode())
							&& versionEntity.getCode().equals("300")) {
								Toast.makeText(SetActivity.this,getResources().getString(R.string.noupdate),Toast.LENGTH_SHORT).show();
							}
						}

					}
				});

	}

	/**
	 * Runs on the UI thread and depends on versionEntity, updatatext and loadurl already being set
	 * by the update callback. RECOMMEND gives a dialog the user can cancel. FORCE gives one with
	 * no cancel button. Any other type shows nothing.
	 */
	private Handler BroadcastHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (versionEntity.getData().getVer_upgrade_type()
					.equals("RECOMMEND")) {
				mdialog = new AlertDialog.Builder(SetActivity.this)
						.setTitle(
								getResources().getString(R.string.versionupdate))
						.setMessage(updatatext)
						.setPositiveButton(
								getResources().getString(R.string.goupdate),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mdialog.dismiss();
										Beginning();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										{
											mdialog.dismiss();

										}
									}
								}).create();
				mdialog.show();

			} else if (versionEntity.getData().getVer_upgrade_type()
					.equals("FORCE")) {
				// setCancelable(false) keeps the back key from closing this dialog, leaving only
				// the update button.
				mdialog = new AlertDialog.Builder(SetActivity.this)
						.setTitle(
								getResources().getString(R.string.versionupdate))
						.setMessage(updatatext)
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.goupdate),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mdialog.dismiss();
										Beginning();
									}
								}).create();
				mdialog.show();

			}

		}

	};

	/**
	 * apk更新流程
	 * */
	@SuppressLint("InflateParams")
	public void Beginning() {
		// 获取对话框布局
		LinearLayout ll = (LinearLayout) LayoutInflater.from(SetActivity.this)
				.inflate(R.layout.layout_loadapk, null);
		// 获取布局中的进度条
		pb = (ProgressBar) ll.findViewById(R.id.down_pb);
		// 获取布局中显示百分比的文本框
		tv = (TextView) ll.findViewById(R.id.tv);
		// 创建对话框构建器
		builder = new AlertDialog.Builder(SetActivity.this);
		// 设置参数
		builder.setView(ll);
		// The negative button starts VersionService and closes the dialog; the download thread
		// started below keeps running.
		builder.setTitle(getResources().getString(R.string.goupdateprogress));
		builder.setNegativeButton(
				getResources().getString(R.string.goupdateservice),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SetActivity.this,
								VersionService.class);
						startService(intent);
						dialog.dismiss();

					}
				});
		// 创建对话框
		alertDialog = builder.create();
		alertDialog.show();
		// 开启子线程下载apk
		new Thread() {
			// Network I/O is kept off the UI thread; it uses the loadurl stored by the last
			// successful check.
			public void run() {
				// 下载apk方法
				loadFile(loadurl);
			};
		}.start();

	}

	/** 下载apk步骤 */
	public void loadFile(String url) {
		// Streams the body to a fixed file on external storage and reports through sendMsg: flag 1
		// with a percentage, 2 for a verified file, -1 for failure.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		FileOutputStream fileOutputStream = null;
		try {
			// 获取响应
			response = client.execute(get);
			// 获取响应实体
			HttpEntity entity = response.getEntity();
			// 获取文件长度
			float length = (float) entity.getContentLength();
			// 获取输入流
			InputStream is = entity.getContent();
			// The same path is rebuilt in handler case 2 for the install intent, so both names
			// must match.
			File file = new File(
					Environment.getExternalStorageDirectory(),
					"app_update.apk");
			if (is != null) {

				fileOutputStream = new FileOutputStream(file);

				// 下载
				byte[] buf = new byte[1024];
				// The buffer is 1024 bytes, so one progress message is posted per chunk read.
				int ch = -1;
				float count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					// Progress is sent in percent. For example, 1,024,000 bytes read of a
					// 2,048,000-byte body gives 50. A body of unknown length stays at 0.
					sendMsg(1, length > 0 ? (int) (count * 100 / length) : 0);
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			// The archive must pass the package and signature check before the installer opens;
			// otherwise it is deleted and failure is reported.
			if (isSignedLikeInstalledApp(file)) {
				sendMsg(2, 0);
			} else {
				file.delete();
				sendMsg(-1, 0);
			}

		} catch (Exception e) {
			// Any network or I/O exception leads to the generic failure toast.
			sendMsg(-1, 0);
		}

	}

	/**
	 * 校验下载的apk与当前应用包名及签名一致
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		// Returns false if the archive cannot be parsed, carries no signatures, or has a different
		// package name. Arrays.equals then requires the same number of signatures, each equal in
		// order to the installed app's.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param flag
	 */
	private void sendMsg(int flag, int c) {
		// what carries the flag and arg1 carries the percentage, which is 0 for non-progress
		// flags.
		Message msg = new Message();
		msg.what = flag;
		msg.arg1 = c;
		handler.sendMessage(msg);
	}

	/**
	 * 处理下载进度、完成与失败消息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on the flag set by sendMsg; messages with other flags are passed to the
			// superclass only.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// 更新进度条
				case 1:
					pb.setProgress(msg.arg1);
					// Progress is also stored on the application object, so it outlives this
					// screen; case 2 resets it to 0.
					UtilTools.getMyApplication(getApplicationContext()).loading_process = msg.arg1;
					tv.setText(getResources().getString(
							R.string.nowprogressint)
							+ UtilTools.getMyApplication(getApplicationContext()).loading_process
							+ "%");
					break;
				// 下载完成
				case 2:
					UtilTools.getMyApplication(getApplicationContext()).loading_process = 0;
					alertDialog.dismiss(); // 结束掉进度条对话框
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// A file URI with the package-archive MIME type, and NEW_TASK, hand the
					// downloaded file to the system installer.
					intent.setDataAndType(
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"app_update.apk")),
							"application/vnd.android.package-archive");
					startActivity(intent);
					break;

				case -1:
					// sendMsg attaches no bundle, so the default download-failure string is what
					// the user sees.
					String error = msg.getData().getString("error", getResources().getString(R.string.downloadfail));
					Toast.makeText(SetActivity.this, error, Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
			super.handleMessage(msg);
		}

	};
}
