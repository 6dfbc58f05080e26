/*
 * Stand-in for the Mob SMS verification service, which no registry serves. It makes a six-digit
 * code for each phone, logs it (where a phone would receive the SMS) and accepts only that code,
 * calling the registered handlers back from a worker thread as the SDK does.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * The app key and secret are ignored here, while the Mob SDK uses them to reach its service.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * No SMS is sent; the code goes to the log under tag SMSSDK, where Users.smsCode reads it
	 * back.
	 */
	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (SMSSDK.class) {
			codes.put(country + phone, code);
		}
		Log.i("SMSSDK", "SMS code for " + phone + ": " + code);
		System.out.println("SMS code for " + phone + ": " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (SMSSDK.class) {
			sent = codes.get(country + phone);
			if (sent != null && sent.equals(code)) {
				codes.remove(country + phone);
			}
		}
		if (sent != null && sent.equals(code)) {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
		} else {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	private static void answer(final int event, final int result, final Object data) {
		final List<EventHandler> now;
		synchronized (SMSSDK.class) {
			now = new ArrayList<EventHandler>(handlers);
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : now) {
					h.afterEvent(event, result, data);
				}
			}
		});
		t.start();
		try {
			// Joining makes each call block until every handler has run, unlike the Mob SDK, whose
			// calls return before their callbacks.
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
