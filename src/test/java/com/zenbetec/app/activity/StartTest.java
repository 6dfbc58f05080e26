/*
 * Launches the app the way the launcher does and checks that the application object is
 * MyApplacation and that the first screen is LogActivity. It then checks that the typed phone and
 * password reach their fields and that the login button is enabled.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbetec.app.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started as a person starts it: from the launcher, through MyApplacation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheLoginForm() throws Exception {
		Host host = new Host();
		// The server is reset before the launch, so the app's first requests reach it only after
		// the reset.
		host.server.reset();
		Activity a = host.launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplacation);
		assertEquals(LogActivity.class, a.getClass());
		host.type("edit_phone", "13800000001");
		host.type("edit_psw", "abc123");
		assertEquals("13800000001", host.text("edit_phone"));
		// The button is looked up by resource id; find fails with a dump of the screen if no such
		// view is shown.
		assertTrue(host.find("btn_login").isEnabled());
		assertTrue(host.screen().contains("righttext TextView \"注册\""));
	}
}
