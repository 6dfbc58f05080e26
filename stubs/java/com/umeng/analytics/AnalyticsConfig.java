/* Stand-in for the Umeng analytics SDK's settings, which no registry serves. */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean enable) {
	}
}
