/*
 * Reads and writes user values and counters in one private SharedPreferences file through static
 * calls. Every setter goes through the put helpers, which use apply. A read made right after a
 * write therefore sees the new value in memory, while the disk write finishes later. Getters
 * return "" for a missing string and 0 for a missing count.
 */
package com.zenbetec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the app's small settings, kept in one preferences file.
 */
public class SharedPreferencesManager {
	/**
	 * Every key below lives in this file, so renaming it leaves earlier stored values behind.
	 */
	private static final String NAME = "xm";

	/**
	 * Each call fetches the file from the context, and MODE_PRIVATE keeps it to this app.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	private static void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getPreferenceUserId(Context context) {
		// Returns an empty string when no id is stored, for example after clearPreferenceAll.
		return prefs(context).getString("user_id", "");
	}

	public static void setPreferenceUserId(Context context, String userId) {
		put(context, "user_id", userId);
	}

	public static void setPreferenceUsername(Context context, String username) {
		put(context, "user_name", username);
	}

	public static String getPreferenceUserData(Context context) {
		return prefs(context).getString("user_data", "");
	}

	public static void setPreferenceUserData(Context context, String json) {
		put(context, "user_data", json);
	}

	public static void setPreferenceToken(Context context, String token) {
		put(context, "access_token", token);
	}

	public static void setPreferenceUserAu(Context context, String state) {
		put(context, "user_au", state);
	}

	public static int getPreferenceFans(Context context) {
		return prefs(context).getInt("fans", 0);
	}

	public static void setPreferenceFans(Context context, int fans) {
		put(context, "fans", fans);
	}

	public static int getPreferenceSaveMsg(Context context) {
		return prefs(context).getInt("save_msg", 0);
	}

	public static void setPreferenceSaveMsg(Context context, int tab) {
		put(context, "save_msg", tab);
	}

	public static int getPreferenceCommCount(Context context) {
		return prefs(context).getInt("comm_count", 0);
	}

	public static int getPreferenceRepost(Context context) {
		return prefs(context).getInt("repost_count", 0);
	}

	public static int getPreferenceDigg(Context context) {
		return prefs(context).getInt("digg_count", 0);
	}

	public static int getPreferenceOther(Context context) {
		return prefs(context).getInt("other_count", 0);
	}

	/**
	 * Removes every key in the file, including the user id, token, user data and all counts.
	 */
	public static void clearPreferenceAll(Context context) {
		prefs(context).edit().clear().apply();
	}
}
