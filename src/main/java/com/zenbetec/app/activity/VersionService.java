/*
 * Polls the download percent stored on the application object every half second and mirrors it in
 * one ongoing notification. The service ends itself once the percent leaves the 1 to 99 range.
 * onStartCommand gets the notification manager and starts one update loop on a handler created
 * with the service. The runnable posts itself again until it cancels the notification and stops
 * the service. onDestroy drops any run still pending.
 */
package com.zenbetec.app.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zenbetec.app.R;
import com.zenbetec.app.util.UtilTools;

/**
 * Keeps the update download in sight once its dialog is put away: a notification shows the
 * percent that SetActivity's download stores on the application, until the download ends.
 */
public class VersionService extends Service {
	/**
	 * One id for every post, so each notify replaces the last notification and cancel removes it.
	 */
	private static final int NOTIFICATION = 1;
	private final Handler handler = new Handler();
	private NotificationManager manager;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			int percent = UtilTools.getMyApplication(VersionService.this).loading_process;
			// A percent of 0 or less, or of 100 or more, ends the loop. At 100 the notification is
			// cancelled, the service stops and no further run is posted.
			if (percent <= 0 || percent >= 100) {
				manager.cancel(NOTIFICATION);
				stopSelf();
				return;
			}
			manager.notify(NOTIFICATION, new Notification.Builder(VersionService.this)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(getString(R.string.goupdateprogress))
					.setContentText(getString(R.string.nowprogressint) + percent + "%")
					.setProgress(100, percent, false)
					.setOngoing(true)
					.build());
			handler.postDelayed(this, 500);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removing first keeps a repeated start from running two loops side by side.
		handler.removeCallbacks(update);
		handler.post(update);
		// If the system kills the service, it is not recreated.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Without this, a pending run could notify again after the service is gone.
		handler.removeCallbacks(update);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
