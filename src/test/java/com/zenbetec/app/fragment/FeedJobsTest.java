/*
 * Drives the main screen as a doctor who follows and is followed by another doctor. Each test
 * seeds saids through Users directly on the replacement server, logs in through the login form and
 * waits for the feed's adapter to reach a count. It then taps the like count, the more button and
 * its share grids, checking toasts, counts and the screen dump. The sharing checks read the
 * Robolectric log under the tag the sharing service writes to.
 */
package com.zenbetec.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zenbetec.app.activity.AddFriendsActivity;
import com.zenbetec.app.activity.MainActivity;
import com.zenbetec.app.activity.MyInfoDataActivity;
import com.zenbetec.app.activity.SendSaidActivity;
import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Start;
import com.zenbetec.app.host.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The main screen: the feed of me and the people I follow, its rows' actions, and the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
	private Host host;
	private String me, friend;

	/**
	 * Runs before each test: it resets the shared server, creates the two doctors, makes each
	 * follow the other, and launches the app, so every test starts from that pair.
	 */
	@Before
	public void twoDoctorsWhoFollowEachOther() throws Exception {
		host = new Host();
		host.server.reset();
		me = Users.doctor("13800000021", "abc123", "王医生", "天河人民医院", "骨科");
		friend = Users.doctor("13800000022", "abc123", "赵医生", "天河人民医院", "骨科");
		Users.follow(me, friend);
		Users.follow(friend, me);
		host.launch();
	}

	private ListView feed() {
		return (ListView) host.find("mListView");
	}

	/** Rows of saids, without the list's head and foot. */
	private int saids() {
		// The adapter counts a head row and a foot row besides the saids, so a feed holding ten
		// saids reports twelve, and subtracting two gives ten.
		return feed().getAdapter().getCount() - 2;
	}

	@Test
	public void feedLoadsPagesOfTenUntilAShortPage() throws Exception {
		// Twelve saids with alternating authors: an even i is mine and an odd i is the friend's,
		// so both sides of the mutual follow feed in.
		for (int i = 1; i <= 12; i++) {
			Users.say(i % 2 == 0 ? me : friend, "医说" + i, false);
		}
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("first page", () -> saids() == 10);
		assertTrue(host.screen().contains("刷新成功"));
		assertTrue(host.screen().contains("\"医说12\""));
		// Tapping the last adapter position, the footer, asks for the next page. The two saids
		// left over make a short page, which brings the total to twelve and stops further loading.
		host.row("mListView", feed().getCount() - 1);
		host.waitFor("second page", () -> saids() == 12);
		assertEquals("没有更多了", footer());
	}

	private String footer() {
		ListView list = feed();
		// Builds the footer's view straight from the adapter at the last position instead of
		// searching the list's children, which hold only the rows that are laid out.
		return ((android.widget.TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
	}

	@Test
	public void emptyFeedShowsTheEmptyView() throws Exception {
		Users.register("13800000023", "abc123");
		// The doctor who logs in follows no one and has said nothing, so the feed has no rows.
		Users.doctor("13800000024", "abc123", "孙医生", "", "");
		Users.logIn(host, "13800000024", "abc123");
		host.waitFor("empty view", () -> host.screen().contains("暂无数据"));
		// find throws with the screen dump when no view has that id or text, so this call is
		// itself the check that the retry control is shown.
		host.find("重试");
	}

	@Test
	public void likeThenUnlikeARow() throws Exception {
		Users.say(friend, "今天门诊", false);
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("the said", () -> saids() == 1);
		// Each tap toggles the like, so the count goes from 0 to 1 and back to 0; it is compared
		// after trim.
		host.click("feed_digg_count");
		assertEquals("点赞成功", Host.toast());
		assertEquals("1", host.text("feed_digg_count").trim());
		host.click("feed_digg_count");
		assertEquals("已取消赞", Host.toast());
		assertEquals("0", host.text("feed_digg_count").trim());
	}

	@Test
	public void collectALikedSaidFromTheRowsMenu() throws Exception {
		Users.say(friend, "病例分享", false);
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("the said", () -> saids() == 1);
		host.click("feed_digg_count");
		host.click("img_more");
		// Row 0 of the first grid in the more menu, tapped twice on the same said; the second
		// toast must differ from the first.
		host.row("share_grid1", 0);
		assertEquals("收藏成功", Host.toast());
		host.click("img_more");
		host.row("share_grid1", 0);
		assertEquals("已收藏", Host.toast());
	}

	@Test
	public void deleteMyOwnSaidAfterConfirming() throws Exception {
		Users.say(me, "要删掉的", false);
		Users.say(friend, "留着的", false);
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("two saids", () -> saids() == 2);
		// The second img_more on screen belongs to the said to be deleted. Its row 0 opens a
		// confirmation dialog, which is answered with the dialog's button1.
		host.click("img_more", 2);
		host.row("share_grid1", 0);
		host.click("button1");
		assertEquals("删除成功", Host.toast());
		// Only the friend's said is left, and the deleted text is gone from the dump.
		assertEquals(1, saids());
		assertTrue(!host.screen().contains("要删掉的"));
	}

	@Test
	public void shareASaid() throws Exception {
		Users.say(friend, "分享给同事", false);
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("the said", () -> saids() == 1);
		host.click("img_more");
		host.row("share_grid2", 0);
		assertTrue(sharedToMoments("分享给同事"));
	}

	/** Whether the sharing service logged a share of the text to WeChat Moments. */
	private static boolean sharedToMoments(String text) {
		boolean shared = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ShareSDK")) {
			// Counts only a message that starts with the fixed prefix, a null title, the text and
			// a newline, so a share of any other text does not match. The |= keeps a match found
			// earlier in the log.
			shared |= l.msg.startsWith("WechatMoments share: null | " + text + "\n");
		}
		return shared;
	}

	@Test
	public void shareARepostWhoseOriginalIsGone() throws Exception {
		String said = Users.say(friend, "会被删掉", false);
		Users.post(com.zenbetec.app.util.Constant.SENDNEWSAID, new org.json.JSONObject().put("feed_user_id", me).put("feed_text", "转一下")
				.put("feed_type", "REPOST_TEXT").put("feed_is_anon", "NO").put("feed_visible", "ALL").put("feed_repost_cur_feed_id", Integer.valueOf(said)));
		Users.post(com.zenbetec.app.util.Constant.DELETSAID, new org.json.JSONObject().put("feed_id", said));
		Users.logIn(host, "13800000021", "abc123");
		host.waitFor("the repost", () -> host.screen().contains("该医说已被原作者删除"));
		host.click("img_more");
		host.row("share_grid2", 0);
		assertTrue(sharedToMoments(""));
	}

	@Test
	public void plusDialogOpensTheEditorWithOrWithoutTheName() throws Exception {
		Users.logIn(host, "13800000021", "abc123");
		host.click("img_more");
		// Here the more button opens the plus dialog, whose two entries both open SendSaidActivity
		// with different titles. img_close_log leaves the editor before the second try.
		host.click("nonamelayout");
		assertEquals(SendSaidActivity.class, host.current().getClass());
		assertEquals("发匿名医说", host.text("titlename"));
		host.click("img_close_log");
		host.click("img_more");
		host.click("repostlayout");
		assertEquals("发医说", host.text("titlename"));
	}

	@Test
	public void titlePopupOpensAddFriendsAndTheScanner() throws Exception {
		Users.logIn(host, "13800000021", "abc123");
		// rightimg opens the title popup; find searches a showing popup first, so the popup's
		// entries are matched by their text.
		host.click("rightimg");
		host.click("添加好友");
		assertEquals(AddFriendsActivity.class, host.current().getClass());
		host.back();
		host.click("rightimg");
		host.click("扫一扫");
		assertEquals(com.zenbetec.app.activity.CaptureActivity.class, host.current().getClass());
	}

	@Test
	public void meTabShowsMeAndTheFansBadgeAfterAPush() throws Exception {
		Users.logIn(host, "13800000021", "abc123");
		host.click("img_person");
		assertEquals("王医生", host.text("text_name"));
		// Sends the push as both broadcasts that Start.push makes; settle lets the receivers run
		// before the dump is searched for the badge.
		Start.push("FANS", "新粉丝");
		host.settle();
		assertTrue(host.screen().contains("BadgeView"));
		host.row("hos_list", 0);
		assertEquals(MyInfoDataActivity.class, host.current().getClass());
		host.back();
		assertEquals(MainActivity.class, host.current().getClass());
		// A volume key must not send anything out of the app, so outside stays null. Back then
		// sends a home intent while MainActivity keeps running rather than finishing.
		host.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
		host.settle();
		assertEquals(null, host.outside);
		host.back();
		assertTrue(host.outside.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(!host.current().isFinishing());
	}
}
