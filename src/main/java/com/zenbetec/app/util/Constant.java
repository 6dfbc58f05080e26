/*
 * Fixed addresses are concatenated once, when the class loads. Each static getter passes its path
 * and map to url, which appends the query. The xm.api property is therefore read once per process,
 * and setting it after the class is first used changes nothing.
 */
package com.zenbetec.app.util;

import com.zenbetec.app.http.HttpUrlManager;

import java.util.Map;

/**
 * Every server address. All of them stand on one base: the Java system property "xm.api" when it
 * is set, otherwise HttpUrlManager.base_url. GET builders append their map as the query string;
 * values that need it are encoded by the callers.
 */
public class Constant {
	/**
	 * Read once at class initialisation, and every constant below is built from this value.
	 */
	public static final String BASE = System.getProperty("xm.api", HttpUrlManager.base_url);

	public static final String LOGTYPE_PSW = "PSW";
	public static final String APPKEY = "YOUR_SMS_APPKEY";
	public static final String APPSECRET = "YOUR_SMS_APPSECRET";
	public static final String MESSAGE_RECEIVED_TYPE = "com.zenbetec.app.MESSAGE_RECEIVED_TYPE";

	/**
	 * Plain concatenation: with a BASE of "B", LOG_URL is "B/users/login.json". None of these
	 * constants carries a query string.
	 */
	public static final String LOG_URL = BASE + "/users/login.json";
	public static final String REGIST_URL = BASE + "/users/register.json";
	public static final String RESETPASS = BASE + "/users/reset_password.json";
	public static final String UPDATEUSERDATA = BASE + "/users/update.json";
	public static final String LOGOUT = BASE + "/users/logout.json";
	public static final String SENDNEWSAID = BASE + "/feeds/create.json";
	public static final String DELETSAID = BASE + "/feeds/destroy.json";
	public static final String DIGGST = BASE + "/diggs/create.json";
	public static final String CANCLEDIGGST = BASE + "/diggs/destroy.json";
	public static final String COLLECTION = BASE + "/collections/create.json";
	public static final String CANCLECOLLECTION = BASE + "/collections/destroy.json";
	public static final String POSTCOMMENT = BASE + "/comments/create.json";
	public static final String DELCOMMENTSAID = BASE + "/comments/destroy.json";
	public static final String FOCUSON = BASE + "/friendships/create.json";
	public static final String UNFOCUSON = BASE + "/friendships/destroy.json";
	public static final String FEEDBACK = BASE + "/feedbacks/create.json";
	public static final String CONTACTS = BASE + "/users/match_contacts.json";

	/**
	 * Each getter only names its path; the query comes from url.
	 */
	public static String getUserstatu(Map<String, String> map) {
		return url("/users/status.json", map);
	}

	public static String getEveryPersonData(Map<String, String> map) {
		return url("/users/show.json", map);
	}

	public static String getSearchUserList(Map<String, String> map) {
		return url("/users/search.json", map);
	}

	public static String getAnyFriendList(Map<String, String> map) {
		return url("/users/friends_list.json", map);
	}

	/**
	 * Passes no map, so the address is BASE plus the path, with no "?".
	 */
	public static String getUpToken() {
		return url("/attach/up_token.json", null);
	}

	public static String getNewSaiUrl(Map<String, String> map) {
		return url("/feeds/show_friends_list.json", map);
	}

	public static String getMySaiUrl(Map<String, String> map) {
		return url("/feeds/user_list.json", map);
	}

	public static String getSingleFeed(Map<String, String> map) {
		return url("/feeds/show.json", map);
	}

	public static String getIsdeletSaid(Map<String, String> map) {
		return url("/feeds/is_delete.json", map);
	}

	public static String getBrodIdList(Map<String, String> map) {
		return url("/feeds/repost_list.json", map);
	}

	public static String getIdCommentsList(Map<String, String> map) {
		return url("/comments/list.json", map);
	}

	public static String getIdFeeddiggsList(Map<String, String> map) {
		return url("/diggs/list.json", map);
	}

	public static String getMycollection(Map<String, String> map) {
		return url("/collections/list.json", map);
	}

	public static String getAtten(Map<String, String> map) {
		return url("/friendships/friends.json", map);
	}

	public static String getFans(Map<String, String> map) {
		return url("/friendships/followers.json", map);
	}

	public static String getMessageList(Map<String, String> map) {
		return url("/messages/list.json", map);
	}

	public static String getHospitalList(Map<String, String> map) {
		return url("/hospitals/search.json", map);
	}

	public static String getUpVerson(Map<String, String> map) {
		return url("/versions/check.json", map);
	}

	/**
	 * Example: path "/users/show.json" with map {user_id=7, page=2} gives BASE +
	 * "/users/show.json?user_id=7&page=2". The pair order follows the map's iteration order.
	 */
	private static String url(String path, Map<String, String> map) {
		StringBuilder sb = new StringBuilder(BASE).append(path);
		// A null map and an empty map both leave the address without a "?".
		if (map != null) {
			// '?' goes before the first pair and '&' before each later one.
			char sep = '?';
			for (Map.Entry<String, String> e : map.entrySet()) {
				// Keys and values are appended as given, and a null value appears as the text
				// "null".
				sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
				sep = '&';
			}
		}
		return sb.toString();
	}
}
