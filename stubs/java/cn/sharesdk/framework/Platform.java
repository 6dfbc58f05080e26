/*
 * Stand-in for ShareSDK's Platform (sharing service): share() needs a title or text, logs and prints it, and
 * calls the listener back on the main thread with the platform's answer.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike ShareSDK, which hands the content to the platform's app or service, this stub only
	 * logs and prints it and answers from a posted main-thread task; it never calls onCancel.
	 */
	public void share(final ShareParams params) {
		String shared = name + " share: " + params.title + " | " + params.text + " | " + params.titleUrl;
		Log.i("ShareSDK", shared);
		System.out.println(shared);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (params.text == null && params.title == null) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
				} else {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("text", params.text);
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	public static class ShareParams {
		int shareType;
		String title, titleUrl, text, imageUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
