/*
 * Drives the login screen through the account flows and checks the toasts and the screen each step
 * lands on. Every test starts from a reset server and a freshly launched app, then types into
 * fields and clicks views by their id names through Host. Users seeds accounts or reads SMS codes
 * on the server side, so a test can know the code without a real message. Registration and
 * password reset end on the authentication screen, because the new account has not been audited
 * yet, while a seeded doctor's login reaches the main screen.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, log in and reset a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private Host host;

	/**
	 * The reset comes before launch, so the app's first screen works against only the data the
	 * test seeds afterwards.
	 */
	@Before
	public void start() throws Exception {
		host = new Host();
		host.server.reset();
		host.launch();
	}

	/**
	 * Leaves the app wherever the login button sends it; callers either wait for the next screen
	 * or read the toast the click raised.
	 */
	private void logIn(String phone, String psw) throws Exception {
		host.type("edit_phone", phone);
		host.type("edit_psw", psw);
		host.click("btn_login");
	}

	@Test
	public void registerWithTheSmsCodeOpensAuthentication() throws Exception {
		host.click("righttext");
		assertEquals(RegistActivity.class, host.current().getClass());
		host.type("edit_phone", "13800000001");
		host.click("btn_sms");
		assertEquals("验证码已发送", Host.toast());
		// The SMS button is expected to disable itself once a code is sent, which keeps it from
		// being pressed again during the countdown.
		assertTrue(!host.find("btn_sms").isEnabled());
		host.type("sms_code", Users.smsCode("13800000001"));
		host.type("edit_psw", "abc123");
		host.click("btn_login");
		host.waitFor("authentication", () -> host.current() instanceof AuActivity);
		assertEquals("注册成功", Host.toast());
	}

	@Test
	public void registerRefusesAWrongSmsCodeAndAKnownPhone() throws Exception {
		Users.register("13800000002", "abc123");
		host.click("righttext");
		host.type("edit_phone", "13800000002");
		host.click("btn_sms");
		// The real code is read from the server so that a different, surely wrong code can be
		// built from it.
		String code = Users.smsCode("13800000002");
		// Picks a code that cannot match: if the real code is 000000 it types 111111, and
		// otherwise it types 000000.
		host.type("sms_code", code.equals("000000") ? "111111" : "000000");
		host.type("edit_psw", "abc123");
		host.click("btn_login");
		assertEquals("验证码错误", Host.toast());
		// The right code is typed next, so the refusal that follows can only come from the phone
		// already being registered.
		host.type("sms_code", code);
		host.click("btn_login");
		assertEquals("该手机号已注册", Host.toast());
		assertEquals(RegistActivity.class, host.current().getClass());
	}

	@Test
	public void logInRoutesByTheAuditState() throws Exception {
		Users.doctor("13800000003", "abc123", "张医生", "天河人民医院", "骨科");
		Users.register("13800000004", "abc123");
		logIn("13800000003", "abc123");
		host.waitFor("main screen", () -> host.current() instanceof MainActivity);
		// Backing out of the main screen and starting the login screen again lets the second,
		// unaudited user log in within the same test.
		host.back();
		host.start(new android.content.Intent(host.current(), LogActivity.class));
		logIn("13800000004", "abc123");
		host.waitFor("authentication", () -> host.current() instanceof AuActivity);
	}

	@Test
	public void logInChecksTheInputInOrderAndShowsTheServersRefusal() throws Exception {
		Users.register("13800000005", "abc123");
		// The checks run in a fixed order: a seven-digit phone fails the format check before the
		// password is looked at, a two-character password fails the length rule, an unknown phone
		// is refused by the server, and only then is a wrong password reported.
		logIn("1380000", "abc123");
		assertEquals("手机号格式不正确", Host.toast());
		logIn("13800000005", "ab");
		assertEquals("密码为6到16位字母或数字", Host.toast());
		logIn("13800000009", "abc123");
		assertEquals("该用户不存在", Host.toast());
		logIn("13800000005", "abc999");
		assertEquals("密码错误", Host.toast());
		assertEquals(LogActivity.class, host.current().getClass());
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		Users.register("13800000006", "abc123");
		host.click("textforgetpass");
		host.type("edit_phone", "13800000006");
		host.click("btn_sms");
		host.type("sms_code", Users.smsCode("13800000006"));
		host.click("btn_login");
		assertEquals(NewPassActivity.class, host.current().getClass());
		host.type("edit_psw", "new456");
		host.click("btn_sure");
		// After the new password is saved, the login button is expected to be visible and to lead
		// back to the login screen.
		assertEquals(View.VISIBLE, host.find("btn_login").getVisibility());
		host.click("btn_login");
		assertEquals(LogActivity.class, host.current().getClass());
		// The old password must now be refused and the new one accepted, which shows the reset
		// reached the server.
		logIn("13800000006", "abc123");
		assertEquals("密码错误", Host.toast());
		logIn("13800000006", "new456");
		host.waitFor("authentication", () -> host.current() instanceof AuActivity);
	}
}
