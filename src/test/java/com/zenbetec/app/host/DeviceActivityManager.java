package com.zenbetec.app.host;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host device's heap class. Robolectric's default (16 MB) is below any phone the app runs on,
 * and MyApplacation sizes its image cache from it.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
	@Implementation
	@Override
	protected int getMemoryClass() {
		return 128;
	}
}
