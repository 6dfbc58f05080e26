/*
 * Performs blocking GET and JSON POST requests over HttpURLConnection and returns the reply body
 * decoded as UTF-8. Both public calls open a connection with the same connect and read timeouts,
 * then hand it to read, which picks the success or error stream by status code and disconnects in
 * a finally block.
 */
package com.zenbetec.app.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls for AsyncTaskHttpMessage's worker thread. Each returns the reply body as text,
 * or null when the reply has none; a failed connection throws.
 */
public class HttpUtils {
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static String getByHttpClient(String url, Context context) throws IOException {
		HttpURLConnection c = open(url);
		return read(c);
	}

	public static String postByHttpClient(String url, JSONObject param, Context context) throws IOException {
		HttpURLConnection c = open(url);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
		OutputStream out = c.getOutputStream();
		// A null param is sent as an empty JSON object.
		out.write((param == null ? "{}" : param.toString()).getBytes("UTF-8"));
		out.close();
		return read(c);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TIMEOUT);
		c.setReadTimeout(TIMEOUT);
		return c;
	}

	private static String read(HttpURLConnection c) throws IOException {
		try {
			// Status 400 and above reads the error stream, because getInputStream throws an
			// IOException for those codes; this way the server's error body is still returned.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			// An empty body gives null, not an empty string.
			return buf.size() == 0 ? null : buf.toString("UTF-8");
		} finally {
			// Runs on every path, including the early null return and any exception.
			c.disconnect();
		}
	}
}
