package com.zenbetec.app.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.UtilTools;

import java.io.File;

public class MyApplacation extends Application {
	private ImageLoader imageLoader;
	private static final String PICASSO_CACHE = "picasso-cache";

	public static int loading_process = 0;
	@Override
	public void onCreate() {
		// 初始化短信验证
		SMSSDK.initSDK(this, Constant.APPKEY, Constant.APPSECRET);
		// 初始化sharesdk
		ShareSDK.initSDK(this);
		// 初始化友盟SDK
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		// 设置极光推送允许调试
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// The image disc cache lives under the app cache directory.
		File cacheDir = new File(getApplicationContext().getCacheDir(), PICASSO_CACHE);

		// 初始化Bugly
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
		strategy.setAppChannel("xm");
		strategy.setAppVersion(UtilTools.getVersion(this));
		// Crash reports are delayed by 500 ms after start.
		strategy.setAppReportDelay(500);
		CrashReport.initCrashReport(this,"YOUR_BUGLY_APP_ID", true,strategy);
		imageLoader = ImageLoader.getInstance();
		// One loader thread with FIFO order means images download one at a time, in request order.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(1)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.memoryCacheSize(getMemoryCacheSize(this))
				.denyCacheImageMultipleSizesInMemory()
				.imageDownloader( new BaseImageDownloader(this, 5000,30000))// connectTimeout(5s),
																						// readTimeout(30s)
																						// 超时时间
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(100).discCache(new UnlimitedDiscCache(cacheDir))
				.writeDebugLogs().tasksProcessingOrder(QueueProcessingType.FIFO).build();
		imageLoader.init(configuration);
	}

	/**
	 * Memory cache is one twentieth of the app heap class, in MB, using integer division. For
	 * example, a 64 MB class gives 64/20 = 3, which is 3145728 bytes.
	 */
	private static int getMemoryCacheSize(Context context) {
		// This 2 MB default applies only below API 5, where getMemoryClass is unavailable.
		int memoryCacheSize = 2 * 1024 * 1024;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			memoryCacheSize = activityManager.getMemoryClass() / 20 * 1024 * 1024;
		}
		return memoryCacheSize;
	}
}
