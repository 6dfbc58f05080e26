/*
 * Stand-in for the ShareSDK sharing service, which no registry serves. A platform "shares" by
 * logging what it was given and answering its listener on the main thread, as the SDK does after
 * the platform's app returns.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
