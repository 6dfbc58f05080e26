package com.zenbetec.app.view.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens. new IntentUtils(code) sets the request code that the following starts use, so
 * the starting activity gets the result in onActivityResult with that code.
 */
public class IntentUtils {
	private static int requestCode;

	public IntentUtils(int requestCode) {
		IntentUtils.requestCode = requestCode;
	}

	public static void startPreviewActivity(Context context, Intent intent) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
