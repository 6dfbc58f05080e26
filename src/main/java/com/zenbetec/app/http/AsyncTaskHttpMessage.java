/*
 * Sends one GET or POST request off the calling thread and turns the response into a listener
 * callback. getAdressList copies its arguments into fields and starts the task. onPreExecute
 * checks connectivity, doInBackground fetches and parses, and onPostExecute sends a code to the
 * handler, which calls onSuccessListener. The task and the handler read the shared fields, so a
 * second call before the first finishes replaces the url, object and listener that the first task
 * still reads.
 */
package com.zenbetec.app.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.HttpUtils;

import org.json.JSONObject;

/**
 * Runs one HTTP request on an AsyncTask and reports the result through onSuccessListener. The
 * Handler is created without a Looper, so it delivers on the thread that constructed this object.
 */
public class AsyncTaskHttpMessage {
	private String type;
	private Object object;
	private Context mContext;
	private OnSuccessListener onSuccessListener;
	private String url;
	/**
	 * Raw response text, written on the background thread and read later for logging and as the
	 * success result.
	 */
	private String myresult;
	private JSONObject jsonParam;
	
	/**
	 * 发起请求，结果按 object 的类型解析后回调
	 * @param url
	 * @param jsonParam
	 * @param object
	 * @param type
	 * @param mContext
	 * @param onSuccessListener
	 */
	public synchronized void getAdressList(String url,
			JSONObject jsonParam,
			Object object,String type,Context mContext,
			final OnSuccessListener onSuccessListener) {
		HttpLog.Log(url+jsonParam);
		this.url =  url;
		this.onSuccessListener=onSuccessListener;
		this.jsonParam=jsonParam;
		this.type=type;
		this.mContext=mContext;
		this.object=object;
		new AsyncTaskgetAdressListResult().execute();
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 passes the parsed object and raw text; 2 (no network at start) passes null
			// and "30000"; 3 (connected but failed) passes null and "30001". onPostExecute never
			// sends 0.
			switch (msg.what) {
			case 0:
				if (onSuccessListener != null) {
					onSuccessListener.onSuccess(object,"");
					HttpLog.Log("cccc"+myresult);
				}
				break;
			case 1:
				if (onSuccessListener != null) {
					onSuccessListener.onSuccess(object,myresult);
				}
				break;
			case 2:
				if (onSuccessListener != null) {
					onSuccessListener.onSuccess(null,"30000");
				}
				break;
			case 3:
				if (onSuccessListener != null) {
					onSuccessListener.onSuccess(null,"30001");
				}
				break;
			}
		}

	};

	private class AsyncTaskgetAdressListResult extends
			AsyncTask<Boolean, Boolean, Boolean> {
		boolean isNetWrok;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			HttpLog.Log("检查是否有网络");
			isNetWrok = new com.zenbetec.app.model.RequestEntity().isNetworkConnected(mContext);
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			try {
					if(type.equals("get")){
						myresult = HttpUtils.getByHttpClient(url, mContext);
					}else if(type.equals("post")){
						myresult = HttpUtils.postByHttpClient(url, jsonParam, mContext);
					}
					HttpLog.Log("myresult=="+myresult);
					if(myresult!=null){
						Gson gson = new GsonBuilder().setPrettyPrinting()
								.serializeNulls().create();
						// object acts as a type template: its runtime class picks the target type
						// and the parsed result replaces it. A null template throws here, and the
						// catch reports failure.
						object = gson.fromJson(myresult,object.getClass());
					
					}
					return object != null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				handler.sendEmptyMessage(1);
			} else if (!isNetWrok) {
				HttpLog.Log("2"+myresult);
				handler.sendEmptyMessage(2);
			} else {
				HttpLog.Log("3"+myresult);
				handler.sendEmptyMessage(3);
			}
			super.onPostExecute(result);
		}
	}
}
