/*
 * Stand-in for the JPush push service SDK, which no registry serves. It keeps nothing: push
 * messages are delivered by the host (the start's "push" command) as the service's receiver would
 * broadcast them.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}
}
