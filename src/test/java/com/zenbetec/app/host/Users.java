package com.zenbetec.app.host;

import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.HttpUtils;
import com.zenbetec.app.util.UtilTools;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** What other users and earlier sessions left on the server, made through its calls. */
public class Users {
	/** Registers a user and returns its id. */
	public static String register(String phone, String psw) throws Exception {
		JSONObject b = new JSONObject().put("user_mobile", phone).put("user_psw", UtilTools.getEncoderByMd5(psw));
		return new JSONObject(HttpUtils.postByHttpClient(Constant.REGIST_URL, b, null)).getJSONObject("data").getString("user_id");
	}

	/** Registers a user whose doctor authentication is approved, and returns its id. */
	public static String doctor(String phone, String psw, String name, String hospital, String department) throws Exception {
		String id = register(phone, psw);
		String img = "{\"name\":\"default.png\",\"height\":1,\"width\":1}";
		JSONObject b = new JSONObject().put("user_id", id).put("user_name", name).put("user_avatar_src", img).put("user_title", "主治医师")
				.put("user_department", department).put("user_hospital", hospital).put("user_workcard_src", img);
		HttpUtils.postByHttpClient(Constant.UPDATEUSERDATA, b, null);
		status(phone);
		return id;
	}

	/** The names of the users that user follows, as the server has them. */
	public static String following(String user) throws Exception {
		java.util.HashMap<String, String> q = new java.util.HashMap<String, String>();
		q.put("fs_from_user_id", user);
		q.put("page_num", "1");
		q.put("page_size", "50");
		JSONObject r = new JSONObject(HttpUtils.getByHttpClient(Constant.getAtten(q), null));
		StringBuilder names = new StringBuilder();
		for (int i = 0; r.has("data") && i < r.getJSONArray("data").length(); i++) {
			names.append(r.getJSONArray("data").getJSONObject(i).getString("user_name")).append(' ');
		}
		return names.toString().trim();
	}

	/** Asks the user's audit state, as the app does. */
	public static String status(String phone) throws Exception {
		java.util.HashMap<String, String> q = new java.util.HashMap<String, String>();
		q.put("user_mobile", phone);
		return new JSONObject(HttpUtils.getByHttpClient(Constant.getUserstatu(q), null)).getJSONObject("data").getString("user_audit_status");
	}

	/** Logs in through the login screen and waits for the main screen. */
	public static void logIn(Host host, String phone, String psw) throws Exception {
		host.type("edit_phone", phone);
		host.type("edit_psw", psw);
		host.click("btn_login");
		host.waitFor("main screen", () -> host.current() instanceof com.zenbetec.app.activity.MainActivity);
	}

	public static void follow(String from, String to) throws Exception {
		post(Constant.FOCUSON, new JSONObject().put("fs_from_user_id", from).put("fs_to_user_id", to).put("fs_relation", "ONE_WAY"));
	}

	/** Posts a text said and returns its id. */
	public static String say(String user, String text, boolean anonymous) throws Exception {
		JSONObject b = new JSONObject().put("feed_user_id", user).put("feed_text", text).put("feed_type", "TEXT")
				.put("feed_is_anon", anonymous ? "YES" : "NO").put("feed_visible", "ALL");
		return post(Constant.SENDNEWSAID, b).getJSONObject("data").getString("feed_id");
	}

	public static JSONObject post(String url, JSONObject body) throws Exception {
		return new JSONObject(HttpUtils.postByHttpClient(url, body, null));
	}

	/** The SMS code the SMS stand-in logged last for the phone. */
	public static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.startsWith("SMS code for " + phone + ": ")) {
				return logs.get(i).msg.substring(logs.get(i).msg.length() - 6);
			}
		}
		throw new AssertionError("no SMS code for " + phone);
	}
}
