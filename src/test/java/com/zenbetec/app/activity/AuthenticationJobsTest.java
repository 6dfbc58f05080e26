/*
 * Takes a newly registered, unaudited user through the doctor authentication form and the pickers
 * it opens. The setup logs that user in until the authentication screen shows, after two pictures
 * are placed for the photo picker, where the first becomes the avatar and the second the ID card.
 * The helpers fill every field except the card, so each test can add the card or leave it out. The
 * tests then follow submission to the status screen, approval by a refresh or by a pushed audit
 * message, hospital search, and the confirmation that changing hospital asks for a new
 * authentication.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Pictures;
import com.zenbetec.app.host.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Doctor authentication and the pickers it uses, as a newly registered user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationJobsTest {
	private Host host;

	/**
	 * The two pictures are taken in this order, so picker row 0 is the avatar and row 1 is the
	 * card in the tests below.
	 */
	@Before
	public void logInUnaudited() throws Exception {
		host = new Host();
		host.server.reset();
		Users.register("13800000011", "abc123");
		Pictures.take("face.jpg");
		Pictures.take("card.jpg");
		host.launch();
		host.type("edit_phone", "13800000011");
		host.type("edit_psw", "abc123");
		host.click("btn_login");
		host.waitFor("authentication", () -> host.current() instanceof AuActivity);
	}

	/**
	 * Walks the hospital picker one level per row click: province, then city, then district, then
	 * row 0 at the last level, the hospital whose name the form is later checked for.
	 */
	private void pickHospital() throws Exception {
		host.click("layout_hos");
		host.row("hos_list", 2); // 广东省
		host.row("hos_list", 0); // 广州市
		host.row("hos_list", 1); // 天河区
		host.row("hos_list", 0);
	}

	private void fillAllButTheCard() throws Exception {
		host.click("photolayout");
		// The picker screen is checked by its class name, as a string, rather than by a class
		// literal.
		assertEquals("com.wq.photo.MediaChoseActivity", host.current().getClass().getName());
		host.row("mygridView", 0);
		// Waits for the upload's success toast, because the avatar goes up asynchronously after
		// the grid row is chosen.
		host.waitFor("avatar upload", () -> "头像上传成功".equals(Host.toast()));
		host.click("namelayout");
		host.type("edit_content", "张医生");
		host.click("righttext");
		host.click("usertitlelayout");
		// Title and profession reuse the same list id; profession takes two clicks, first the
		// branch and then the specialty inside it.
		host.row("hos_list", 2);
		host.click("professlayout");
		host.row("hos_list", 1); // 外科
		host.row("hos_list", 1); // 骨科
		pickHospital();
	}

	@Test
	public void submitThenWaitForApprovalThenMain() throws Exception {
		fillAllButTheCard();
		// The form is expected to echo each choice back into its own text view before anything is
		// submitted.
		assertEquals("张医生", host.text("textview_nickname"));
		assertEquals("主治医师", host.text("text_work"));
		assertEquals("骨科", host.text("text_woker"));
		assertEquals("天河人民医院", host.text("text_hospital"));
		host.click("aulayout");
		host.row("mygridView", 1);
		host.click("rightimg");
		// The card upload is confirmed by toast and then by the card field changing to its
		// uploaded label.
		host.waitFor("card upload", () -> "证件照上传成功".equals(Host.toast()));
		assertEquals("已上传", host.text("text_card"));
		host.click("btn_post");
		host.waitFor("status screen", () -> host.current() instanceof AuStateActivity);
		assertEquals("资料审核中", host.text("au_text"));
		assertEquals("张医生", host.text("text_name"));
		// The first refresh on the status screen is expected to pick up the approval, and the same
		// button then changes its label to lead to the home screen.
		host.click("btn_refresh");
		assertEquals("审核通过", host.text("au_text"));
		assertEquals("进入首页", host.text("btn_refresh"));
		host.click("btn_refresh");
		assertEquals(MainActivity.class, host.current().getClass());
	}

	@Test
	public void submitWithTheCardMissingSendsNothing() throws Exception {
		fillAllButTheCard();
		// With no card uploaded, submitting must stay on the form and leave the server-side status
		// unaudited, which proves no request was sent.
		host.click("btn_post");
		assertEquals(AuActivity.class, host.current().getClass());
		assertEquals("UNAUDIT", Users.status("13800000011"));
	}

	@Test
	public void anAuditPushApprovesTheWaitingUser() throws Exception {
		fillAllButTheCard();
		host.click("aulayout");
		host.row("mygridView", 1);
		host.click("rightimg");
		host.waitFor("card upload", () -> "证件照上传成功".equals(Host.toast()));
		host.click("btn_post");
		host.waitFor("status screen", () -> host.current() instanceof AuStateActivity);
		// Start.push delivers an audit message while the status screen is open, and settle lets
		// the app handle it before the status text is read.
		com.zenbetec.app.host.Start.push("AUDIT", "ok");
		host.settle();
		assertEquals("审核通过", host.text("au_text"));
		host.click("btn_refresh");
		assertEquals(MainActivity.class, host.current().getClass());
		// The status screen is gone, and hears no more pushes.
		int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
		com.zenbetec.app.host.Start.push("AUDIT", "ok");
		host.settle();
		assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
	}

	@Test
	public void hospitalSearchByName() throws Exception {
		host.click("layout_hos");
		host.click("rightimg");
		assertEquals(HostpitalSearchActivity.class, host.current().getClass());
		host.type("edit_search", "西湖");
		host.click("righttext");
		// Each search waits on the screen content, not the current activity, because results
		// arrive asynchronously into the same screen.
		host.waitFor("results", () -> host.screen().contains("西湖人民医院"));
		host.type("edit_search", "无此医院");
		host.click("righttext");
		// The search that finds nothing must clear the earlier results, and searching again must
		// bring them back, so the list is replaced on each search rather than appended to.
		host.waitFor("no results", () -> !host.screen().contains("西湖人民医院"));
		host.type("edit_search", "西湖");
		host.click("righttext");
		host.waitFor("results again", () -> host.screen().contains("西湖人民医院"));
		// Row 1 is picked, and the form is then expected to show a hospital whose name begins with
		// the searched term.
		host.row("xListview", 1);
		host.waitFor("back at the form", () -> host.current() instanceof AuActivity);
		assertTrue(host.text("text_hospital").startsWith("西湖"));
	}

	@Test
	public void changingTheHospitalAsksToAuthenticateAgain() throws Exception {
		// The type extra set to change starts the picker in its change mode, where finishing the
		// four levels raises a dialog instead of going straight back.
		Intent change = new Intent(host.current(), HostpitalProvinceActivity.class).putExtra("type", "change");
		host.start(change);
		host.row("hos_list", 0);
		host.row("hos_list", 0);
		host.row("hos_list", 0);
		host.row("hos_list", 0);
		AlertDialog d = (AlertDialog) host.openDialog();
		assertNotNull(d);
		// The dialog's positive button is expected to lead to the authentication form, since a
		// changed hospital has to be authenticated again.
		host.click("button1");
		assertEquals(AuActivity.class, host.current().getClass());
	}
}
