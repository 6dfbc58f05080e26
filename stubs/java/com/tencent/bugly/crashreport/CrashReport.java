/*
 * Stand-in for the Bugly crash-report SDK: the served one reports to its vendor's servers and loads
 * a native library. This one only keeps the settings it is given.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
	}

	public static class UserStrategy {
		String channel, version;
		long delay;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String channel) {
			this.channel = channel;
		}

		public void setAppVersion(String version) {
			this.version = version;
		}

		public void setAppReportDelay(long delay) {
			this.delay = delay;
		}
	}
}
