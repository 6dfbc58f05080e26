/*
 * Small working replacement for the NiftyNotification UI library, which no registry serves; only
 * the members the app calls. show() lays the message along the top of the given view group for
 * the configured display time, then takes it away.
 */
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {
	private final Activity activity;
	private final String msg;
	private final int viewGroupResId;
	private final Configuration cfg;

	private NiftyNotificationView(Activity activity, String msg, int viewGroupResId, Configuration cfg) {
		this.activity = activity;
		this.msg = msg;
		this.viewGroupResId = viewGroupResId;
		this.cfg = cfg;
	}

	public static NiftyNotificationView build(Activity activity, String msg, Effects effect, int viewGroupResId,
			Configuration cfg) {
		return new NiftyNotificationView(activity, msg, viewGroupResId, cfg);
	}

	public void show() {
		final ViewGroup group = (ViewGroup) activity.findViewById(viewGroupResId);
		if (group == null) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		final TextView view = new TextView(activity);
		view.setText(msg);
		view.setTextColor(cfg.textColor);
		view.setBackgroundColor(cfg.backgroundColor);
		view.setGravity(cfg.textGravity);
		view.setMaxLines(cfg.textLines);
		int pad = (int) (cfg.textPadding * density);
		view.setPadding(pad, pad, pad, pad);
		group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (cfg.viewHeight * density)));
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(view);
			}
		}, cfg.animDuration + cfg.displayDuration);
	}
}
