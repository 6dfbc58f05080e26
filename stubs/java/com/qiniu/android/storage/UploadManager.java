/*
 * Stand-in for the Qiniu storage SDK's uploader: the served SDK uploads to Qiniu's hosts and asks
 * public DNS servers at fixed addresses. This one sends the bytes, the key and the upload token to
 * the replacement server on the base URL named by the Java system property "xm.api" and answers
 * the handler on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {
	public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler,
			UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseInfo info;
				JSONObject body = null;
				try {
					String base = System.getProperty("xm.api");
					if (base == null) {
						throw new IllegalStateException("no upload host: xm.api is not set");
					}
					HttpURLConnection c = (HttpURLConnection) new URL(base + "/upload?key=" + URLEncoder.encode(key, "UTF-8")
							+ "&token=" + URLEncoder.encode(String.valueOf(token), "UTF-8")).openConnection();
					c.setDoOutput(true);
					c.setRequestMethod("POST");
					c.setRequestProperty("Content-Type", "application/octet-stream");
					OutputStream out = c.getOutputStream();
					out.write(data == null ? new byte[0] : data);
					out.close();
					int status = c.getResponseCode();
					InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; in != null && (n = in.read(b)) > 0;) {
						buf.write(b, 0, n);
					}
					String text = buf.toString("UTF-8");
					body = text.startsWith("{") ? new JSONObject(text) : null;
					info = new ResponseInfo(status, status == 200 ? null : text);
				} catch (Exception e) {
					info = new ResponseInfo(-1, e.toString());
				}
				final ResponseInfo answer = info;
				final JSONObject response = body;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.complete(key, answer, response);
					}
				});
			}
		}).start();
	}
}
