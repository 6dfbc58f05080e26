/*
 * Checks the message centre, the user's own saids and the collections list against actions another
 * user performs on the server. Every test seeds two doctors and launches; the user logs in inside
 * openMenu, after the test has seeded its data, so the screens load it on first display. The
 * friend's comments, likes, reposts, follows and collections are posted through Users.post, and
 * the tests then move between the message centre's tabs, the detail pages they open and the app's
 * toasts. Deleted and anonymous saids are checked to stay closed from the message centre.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Users;
import com.zenbetec.app.util.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre, my saids and my collections, with what another user did. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	private Host host;
	private String me, friend;

	/**
	 * Only the doctors are created here; login waits for openMenu so each test seeds its saids and
	 * actions first.
	 */
	@Before
	public void twoDoctors() throws Exception {
		host = new Host();
		host.server.reset();
		me = Users.doctor("13800000061", "abc123", "王医生", "天河人民医院", "骨科");
		friend = Users.doctor("13800000062", "abc123", "赵医生", "天河人民医院", "骨科");
		host.launch();
	}

	/**
	 * Every comment is posted as the friend, so it appears in the user's message centre as
	 * something another user did.
	 */
	private void comment(String said, String text) throws Exception {
		Users.post(Constant.POSTCOMMENT, new JSONObject().put("comm_feed_id", said).put("comm_user_id", friend).put("comm_text", text).put("comm_type", "TO_FEED"));
	}

	/**
	 * Logs in, opens the person menu and picks a row; the tests use row 1 for the message centre,
	 * row 3 for collections and row 0 for the user's data.
	 */
	private void openMenu(int row) throws Exception {
		Users.logIn(host, "13800000061", "abc123");
		host.click("img_person");
		host.row("hos_list", row);
	}

	@Test
	public void messageCentreShowsWhatTheOtherUserDid() throws Exception {
		String said = Users.say(me, "周末义诊", false);
		comment(said, "我也去");
		Users.post(Constant.DIGGST, new JSONObject().put("digg_feed_id", said).put("digg_user_id", friend));
		Users.post(Constant.SENDNEWSAID, new JSONObject().put("feed_user_id", friend).put("feed_text", "一起来").put("feed_type", "REPOST_TEXT")
				.put("feed_is_anon", "NO").put("feed_visible", "ALL").put("feed_repost_cur_feed_id", Integer.valueOf(said)));
		// The friend follows the user last, giving the follow tab one entry alongside the comment,
		// repost and like.
		Users.follow(friend, me);
		openMenu(1);
		assertEquals(MessageActivity.class, host.current().getClass());
		host.waitFor("the comment", () -> host.screen().contains("我也去"));
		// Row 1 is the first message; tapping it opens the said's detail page.
		host.row("xListView", 1);
		host.waitFor("the said", () -> host.current() instanceof DetailActivity && host.screen().contains("周末义诊"));
		host.back();
		// The message centre's tabs are switched by tapping their labels, and each loads its own
		// list.
		host.click("textbroad");
		host.waitFor("the repost", () -> host.screen().contains("一起来"));
		host.row("xListView", 1);
		host.waitFor("the repost's page", () -> host.current() instanceof DetailActivity && host.screen().contains("一起来"));
		host.back();
		host.click("textdiggst");
		host.waitFor("the like", () -> host.screen().contains("赞了这条医说"));
		host.click("textother");
		host.waitFor("the follow", () -> host.screen().contains("关注了你"));
		host.back();
		// Reopening the message centre is expected to show the tab seen last, which is the follow
		// tab here.
		host.row("hos_list", 1);
		host.waitFor("the tab seen last", () -> host.screen().contains("关注了你"));
	}

	@Test
	public void deletedAndAnonymousSaidsDontOpen() throws Exception {
		String gone = Users.say(me, "会删掉", false);
		comment(gone, "评论一下");
		// The said is deleted after the comment, so the comment message still exists while its
		// said is gone.
		Users.post(Constant.DELETSAID, new JSONObject().put("feed_id", gone));
		String hidden = Users.say(me, "匿名的", true);
		Users.post(Constant.DIGGST, new JSONObject().put("digg_feed_id", hidden).put("digg_user_id", friend));
		openMenu(1);
		host.waitFor("the comment", () -> host.screen().contains("评论一下"));
		host.row("xListView", 1);
		// Tapping the message of a deleted said must only show a toast and not open a detail page.
		assertEquals("该医说已删除", Host.toast());
		host.click("textdiggst");
		host.waitFor("the like", () -> host.screen().contains("赞了这条医说"));
		host.row("xListView", 1);
		// A like on an anonymous said cannot be opened either, and the message centre stays the
		// current screen.
		assertEquals("无法查看", Host.toast());
		assertEquals(MessageActivity.class, host.current().getClass());
	}

	@Test
	public void replyToACommentFromTheMessageCentre() throws Exception {
		String said = Users.say(me, "问个问题", false);
		comment(said, "什么问题");
		openMenu(1);
		host.waitFor("the comment", () -> host.screen().contains("什么问题"));
		// The more image on a comment message opens the text screen to reply to it.
		host.click("img_more");
		assertEquals(EditTextActivity.class, host.current().getClass());
		host.type("edit_content", "关于复诊");
		host.click("rightimg");
		host.waitFor("back", () -> host.current() instanceof MessageActivity);
		// The reply is checked on the said's own detail page, opened by intent with the said's
		// feed id.
		host.start(new android.content.Intent(host.current(), DetailActivity.class).putExtra("feed_id", said).putExtra("feed_id_isnon", "NO").putExtra("formtype", "comm"));
		host.waitFor("the reply", () -> host.screen().contains("关于复诊"));
	}

	@Test
	public void mySaidsAndTheirEmptyView() throws Exception {
		openMenu(0);
		// Visiting row 0 and backing out returns to the person screen, where the link to the
		// user's saids is.
		host.back();
		host.click("mysaidlayout");
		assertEquals(MySaidActivity.class, host.current().getClass());
		// With no saids the list view is replaced by the empty view, so its id is gone from the
		// screen dump.
		host.waitFor("the empty view", () -> !host.screen().contains("mListView"));
		host.back();
		// The said is created after the first visit, so the second visit must load it fresh.
		Users.say(me, "第一条", false);
		host.click("mysaidlayout");
		host.waitFor("my said", () -> host.screen().contains("第一条"));
		host.click("feed_digg_count");
		assertEquals("点赞成功", Host.toast());
	}

	@Test
	public void myCollectionsOpenAndRemove() throws Exception {
		String said = Users.say(friend, "值得收藏", false);
		String repost = Users.post(Constant.SENDNEWSAID, new JSONObject().put("feed_user_id", friend).put("feed_text", "再转").put("feed_type", "REPOST_TEXT")
				.put("feed_is_anon", "NO").put("feed_visible", "ALL").put("feed_repost_cur_feed_id", Integer.valueOf(said))).getJSONObject("data").getString("feed_id");
		Users.post(Constant.COLLECTION, new JSONObject().put("co_user_id", me).put("co_feed_id", said));
		Users.post(Constant.COLLECTION, new JSONObject().put("co_user_id", me).put("co_feed_id", repost));
		openMenu(3);
		assertEquals(MyCollectionActivity.class, host.current().getClass());
		// Both the repost and the original said must show, the original checked as the exact text
		// in its content view.
		host.waitFor("my collections", () -> host.screen().contains("再转") && host.screen().contains("content_text=\"值得收藏\""));
		// Tapping the repost's link block opens the original said, not the repost.
		host.click("link_content");
		host.waitFor("the original", () -> host.current() instanceof DetailActivity && host.screen().contains("值得收藏"));
		host.back();
		host.click("img_more");
		// The first entry of the share grid removes the collection, and the repost disappears from
		// the list at once.
		host.row("share_grid1", 0);
		assertEquals("已取消收藏", Host.toast());
		assertTrue(!host.screen().contains("再转"));
	}
}
