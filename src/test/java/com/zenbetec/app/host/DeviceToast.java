package com.zenbetec.app.host;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A toast without text is shown empty, as a device shows it; Robolectric's own refuses it. */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		return ShadowToast.makeText(context, text == null ? "" : text, duration);
	}
}
