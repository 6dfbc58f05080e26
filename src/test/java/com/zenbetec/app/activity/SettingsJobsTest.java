/*
 * Covers the me tab: the user's data, feedback, invitation and the settings screen with cache,
 * rating, site, about, updates and logout. Every test logs in as an audited doctor and opens the
 * person screen before starting. Changes are checked in the app's stored user data, in toasts, in
 * the intent that leaves the app, recorded by host.outside, and in dialogs the app opens. The
 * update test feeds the server one release after another to reach the none, recommended and forced
 * cases in turn.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Pictures;
import com.zenbetec.app.host.Users;
import com.zenbetec.app.util.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** My data, feedback, invitation and the settings, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private Host host;

	/**
	 * Opening the person screen here leaves each test on the menu, with its rows ready for
	 * host.row.
	 */
	@Before
	public void logIn() throws Exception {
		host = new Host();
		host.server.reset();
		Users.doctor("13800000071", "abc123", "王医生", "天河人民医院", "骨科");
		host.launch();
		Users.logIn(host, "13800000071", "abc123");
		host.click("img_person");
	}

	private void settings() throws Exception {
		host.click("setlayout");
		assertEquals(SetActivity.class, host.current().getClass());
	}

	@Test
	public void myDataShowsMeAndChangesTheAvatarAndName() throws Exception {
		Pictures.take("me.jpg");
		// Row 0 opens the user's data, which is expected to show the seeded hospital and the
		// approved status.
		host.row("hos_list", 0);
		assertEquals("天河人民医院", host.text("hospitaltext"));
		assertEquals("审核通过", host.text("autext"));
		host.click("header_layout");
		host.row("mygridView", 0);
		host.waitFor("the avatar", () -> "头像上传成功".equals(Host.toast()));
		assertTrue(SharedPreferencesManager.getPreferenceUserData(host.current()).contains("xm.jpg"));
		// The name change goes through the text screen and is stored in the saved user data as
		// well as confirmed by toast.
		host.click("namelayout");
		host.type("edit_content", "王主任");
		host.click("righttext");
		assertEquals("提交成功", Host.toast());
		assertTrue(SharedPreferencesManager.getPreferenceUserData(host.current()).contains("王主任"));
		// Changing the title raises a dialog whose positive button leads back to authentication.
		host.click("zhiclayout");
		host.row("hos_list", 0);
		host.click("button1");
		assertEquals(AuActivity.class, host.current().getClass());
	}

	@Test
	public void feedbackChecksTheTextThenSends() throws Exception {
		host.row("hos_list", 4);
		host.click("btn_post");
		assertEquals("请输入反馈内容", Host.toast());
		host.type("edit_content", "希望加夜间模式");
		host.click("btn_post");
		assertEquals("提交成功", Host.toast());
		// After a successful send the feedback field is emptied, so the same text is not sent
		// twice.
		assertEquals("", host.text("edit_content"));
	}

	@Test
	public void inviteThroughTheShareService() throws Exception {
		host.row("hos_list", 5);
		host.click("wechat_layout");
		assertEquals("success", Host.toast());
	}

	@Test
	public void cacheAboutRateAndSite() throws Exception {
		settings();
		// Writes 2048 bytes into the picture cache folder, so the clean has something to remove
		// before the size reads 0kb.
		new File(host.current().getCacheDir(), "picasso-cache").mkdirs();
		FileOutputStream f = new FileOutputStream(new File(host.current().getCacheDir(), "picasso-cache/x"));
		f.write(new byte[2048]);
		f.close();
		host.click("cachelayout");
		host.waitFor("the clean", () -> "清除缓存成功".equals(Host.toast()));
		assertEquals("0kb", host.text("cachetext"));
		host.click("evallayout");
		// The rate option leaves the app with a market details intent for the app's package.
		assertEquals("market://details?id=com.zenbetec.app", host.outside.getDataString());
		host.click("addresslayout");
		assertTrue(host.outside.getDataString().startsWith("http://"));
		host.click("aboutlayout");
		assertEquals("版本号：1.0", host.text("textversion"));
	}

	@Test
	public void updateNoneRecommendedAndForced() throws Exception {
		settings();
		// With no release on the server the check only reports that the app is up to date.
		host.click("updatlayout");
		assertEquals("已是最新版本", Host.toast());
		File apk = File.createTempFile("app", ".apk");
		FileOutputStream f = new FileOutputStream(apk);
		f.write(new byte[64 * 1024]);
		f.close();
		// A recommended release shows a dialog with a negative button so the user can decline.
		host.server.addRelease("1.1", "RECOMMEND", apk);
		host.click("updatlayout");
		AlertDialog d = (AlertDialog) host.openDialog();
		assertNotNull(d.getButton(AlertDialog.BUTTON_NEGATIVE));
		host.click("button2");
		// A forced release hides the negative button, and pressing back must leave the dialog
		// showing.
		host.server.addRelease("2.0", "FORCE", apk);
		host.click("updatlayout");
		d = (AlertDialog) host.openDialog();
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		host.back();
		assertTrue(d.isShowing());
		host.click("button1");
		// Waits until the application's download progress reaches 100 before the install check.
		host.waitFor("the download", () -> ((MyApplacation) RuntimeEnvironment.getApplication()).loading_process == 100);
		// Not signed as this app, so it is not installed.
		host.waitFor("the check", () -> "下载失败".equals(Host.toast()));
	}

	@Test
	public void logOutBackToTheLoginScreen() throws Exception {
		settings();
		host.click("btn_out");
		assertEquals(LogActivity.class, host.current().getClass());
		// Logging out clears the stored user id and leaves the login screen open, not finishing.
		assertEquals("", SharedPreferencesManager.getPreferenceUserId(host.current()));
		assertFalse(host.current().isFinishing());
	}
}
