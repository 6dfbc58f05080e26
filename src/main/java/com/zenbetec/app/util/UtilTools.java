package com.zenbetec.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.MyApplacation;
import com.zenbetec.app.model.OnClickSuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: sizes, input rules, hashing, the device's facts and the
 * search popup.
 */
public class UtilTools {
	private static long lastClickTime;

	public static int Dp2Px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The picture's width in pixels, read from its header; 0 when it can't be read. */
	public static int getImgW(String path) {
		return bounds(path).outWidth;
	}

	public static int getImgH(String path) {
		return bounds(path).outHeight;
	}

	private static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.outWidth = Math.max(options.outWidth, 0);
		options.outHeight = Math.max(options.outHeight, 0);
		return options;
	}

	/** The height that keeps the picture's shape at the given width. */
	public static int getH(float height, float width, int toWidth) {
		return width <= 0 ? toWidth : (int) (height / width * toWidth);
	}

	/** The width that keeps the picture's shape at the given height. */
	public static int getWh(float width, float height, int toHeight) {
		return height <= 0 ? toHeight : (int) (width / height * toHeight);
	}

	/**
	 * Turns each "@name" whose name is in names (name to user id) back into the app's mention
	 * markup, so that the server keeps the link.
	 */
	public static String regularExpression(String text, Map<String, String> names) {
		Matcher m = Pattern.compile("@([^\\s:：/@<>]+)").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String id = names.get(m.group(1));
			String link = id == null ? m.group() : "<xm href={\"user_id\":" + id
					+ "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + m.group(1)
					+ "</u></font></bgcolor></xm>";
			m.appendReplacement(sb, Matcher.quoteReplacement(link));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Keeps the view btnId in sight above the soft keyboard: when the keyboard narrows rootId, the
	 * scroll view scrollId scrolls to the view's bottom.
	 */
	public static void pullKeywordTop(Activity activity, int rootId, final int btnId, final int scrollId) {
		final View root = activity.findViewById(rootId);
		final View btn = activity.findViewById(btnId);
		final ScrollView scroll = (ScrollView) activity.findViewById(scrollId);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				int hidden = root.getRootView().getHeight() - r.bottom;
				if (hidden > root.getRootView().getHeight() / 4) {
					scroll.smoothScrollTo(0, btn.getBottom());
				}
			}
		});
	}

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean checkPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** A password of 6 to 16 letters or digits. */
	public static boolean checkPsw(String psw) {
		return psw != null && psw.matches("[A-Za-z0-9]{6,16}");
	}

	/** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String getEncoderByMd5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** This device's first IPv4 address that is not a loopback, or "" when it has none. */
	public static String getLocalIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** True for a second click within half a second of the last. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Joins the picture addresses with commas, as BrowerImgActivity splits them. */
	public static String converToString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/** The whole text of an asset, or "" when it can't be read. */
	public static String getTxtBody(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The size of the app's caches, such as "12.3KB" or "0kb". */
	public static String getCacheSize(Context context) {
		long size = folderSize(context.getCacheDir()) + folderSize(MethodsCompat.getExternalCacheDir(context));
		if (size == 0) {
			return "0kb";
		}
		if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024.0);
		}
		return String.format("%.1fMB", size / 1024.0 / 1024.0);
	}

	private static long folderSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? folderSize(f) : f.length();
			}
		}
		return size;
	}

	public static MyApplacation getMyApplication(Context context) {
		return (MyApplacation) context.getApplicationContext();
	}

	/**
	 * The title bar's drop-down under anchor: "add friend" and "scan". A tap closes it and hands
	 * the listener the row's index and label.
	 */
	public static PopupWindow showPopWindowInSearch(View anchor, Context context, final OnClickSuccessListener listener) {
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		final PopupWindow pop = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		int[] labels = { R.string.addfriend, R.string.scode };
		for (int i = 0; i < labels.length; i++) {
			final TextView row = new TextView(context);
			final int index = i;
			row.setText(labels[i]);
			row.setPadding(Dp2Px(context, 16), Dp2Px(context, 12), Dp2Px(context, 16), Dp2Px(context, 12));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					listener.onSuccess(null, index, row.getText().toString());
				}
			});
			menu.addView(row);
		}
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		pop.showAsDropDown(anchor);
		return pop;
	}
}
