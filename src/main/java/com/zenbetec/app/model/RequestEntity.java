/*
 * Mutable holder for request settings, with public fields, accessors for some of them, and a
 * network check. AsyncTaskHttpMessage builds one only to call isNetworkConnected.
 */
package com.zenbetec.app.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class RequestEntity {
	public String url;// 网络地址
	public String type;
	public JSONObject Jsonparam;// 请求参数
	public Context context;// 上下文
	public Object object;// 返回对象引用
	public Type Gsontype;
	public boolean iscache;
	public long http;
	public String dbjson;
	public String myresult;
	public OnSuccessListener onSuccessListener;
	

	public JSONObject getJsonparam() {
		return Jsonparam;
	}

	public void setJsonparam(JSONObject jsonparam) {
		Jsonparam = jsonparam;
	}

	public OnSuccessListener getOnSuccessListener() {
		return onSuccessListener;
	}

	public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
		this.onSuccessListener = onSuccessListener;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDbjson(String dbjson) {
		this.dbjson = dbjson;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMyresult() {
		return myresult;
	}

	public void setMyresult(String myresult) {
		this.myresult = myresult;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether the active network is available. getActiveNetworkInfo requires the
	 * ACCESS_NETWORK_STATE permission.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// This uses isAvailable, not isConnected, so a network that is available but still
				// connecting counts as connected.
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
