/*
 * Opens a friend's said on its detail page and exercises likes, comments, replies, deletes,
 * reposts and the lists behind them. The setup seeds two doctors, makes the user follow the
 * friend, posts one said as the friend and logs in until that said shows in the feed. Most tests
 * open the detail page from the feed row's comment count, act in the app, and seed other users'
 * actions straight on the server through Users.post with the request keys of Constant. Counters on
 * the detail page are read as text, such as the comment label before and after a comment is sent.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Users;
import com.zenbetec.app.util.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A said's detail page: its likes, comments, replies and reposts, and their three lists. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
	private Host host;
	private String me, friend, said;

	/**
	 * Following the friend before login makes the friend's said appear in the logged-in user's
	 * feed, which the wait at the end depends on.
	 */
	@Before
	public void aFriendsSaid() throws Exception {
		host = new Host();
		host.server.reset();
		me = Users.doctor("13800000041", "abc123", "王医生", "天河人民医院", "骨科");
		friend = Users.doctor("13800000042", "abc123", "赵医生", "天河人民医院", "骨科");
		Users.follow(me, friend);
		// The returned id is the said's feed id, which later requests and intents use to point at
		// it.
		said = Users.say(friend, "请教一个病例", false);
		host.launch();
		Users.logIn(host, "13800000041", "abc123");
		host.waitFor("the said", () -> host.screen().contains("请教一个病例"));
	}

	/**
	 * Tapping the row's comment count is expected to open the detail page directly.
	 */
	private void openFromTheRow() throws Exception {
		host.click("feed_comment_count");
		assertEquals(DetailActivity.class, host.current().getClass());
	}

	/**
	 * Comments go through a separate text screen: tap the comment field, type, send with the right
	 * image, and wait to be back on the detail page.
	 */
	private void comment(String text) throws Exception {
		host.click("edit_comment");
		host.type("edit_content", text);
		host.click("rightimg");
		host.waitFor("back on the detail", () -> host.current() instanceof DetailActivity);
	}

	@Test
	public void detailShowsTheSaidAndTakesALike() throws Exception {
		openFromTheRow();
		assertEquals("赵医生的医说", host.text("titlename"));
		// Matches the said's text in the screen dump, together with the view id and class it sits
		// in.
		assertTrue(host.screen().contains("content_text MyTextViewFixTouchConsume \"请教一个病例\""));
		assertEquals("评论0", host.text("textcommt"));
		host.click("img_diggst");
		assertEquals("点赞成功", Host.toast());
		assertEquals("赞1", host.text("textdiggst"));
		host.click("img_diggst");
		assertEquals("已取消赞", Host.toast());
		assertEquals("赞0", host.text("textdiggst"));
	}

	@Test
	public void commentReplyAndDeleteInTheCommentList() throws Exception {
		openFromTheRow();
		assertTrue(host.screen().contains("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")); // the empty view's text, as the code has it
		comment("先查血常规");
		assertEquals("评论1", host.text("textcommt"));
		host.waitFor("the comment", () -> host.screen().contains("先查血常规"));
		// The friend's comment is posted on the server, so it only appears once the list reloads,
		// and it becomes row 1 ahead of the user's own comment.
		Users.post(Constant.POSTCOMMENT, new JSONObject().put("comm_feed_id", said).put("comm_user_id", friend)
				.put("comm_text", "好的").put("comm_type", "TO_FEED"));
		host.row("xListView", 1);
		// Tapping a row opens an action choice; the reply action reuses the comment text screen.
		host.click("回复");
		host.type("edit_content", "不客气");
		host.click("rightimg");
		host.waitFor("the reply", () -> host.current() instanceof DetailActivity && host.screen().contains("不客气"));
		// The count goes from 1 to 2 because the friend's comment came from the server and the
		// reply counts as another comment.
		assertEquals("评论2", host.text("textcommt"));
		// The reply is the newest comment, so it now sits at row 1, and deleting it is allowed
		// because the user wrote it.
		host.row("xListView", 1); // the newest, my reply
		host.click("删除");
		assertEquals("删除成功", Host.toast());
	}

	@Test
	public void repostAndLikeListsShowWhoDidIt() throws Exception {
		String other = Users.doctor("13800000043", "abc123", "钱医生", "", "");
		// A third doctor likes the said and reposts it on the server, so both lists have someone
		// to show.
		Users.post(Constant.DIGGST, new JSONObject().put("digg_feed_id", said).put("digg_user_id", other));
		JSONObject repost = new JSONObject().put("feed_user_id", other).put("feed_text", "转给大家").put("feed_type", "REPOST_TEXT")
				.put("feed_is_anon", "NO").put("feed_visible", "ALL").put("feed_repost_cur_feed_id", Integer.valueOf(said));
		Users.post(Constant.SENDNEWSAID, repost);
		host.click("img_yishuo");
		// The feed is refreshed until the row's repost counter reads 1, which shows the app has
		// seen the seeded repost before the detail page opens.
		host.waitFor("counters", () -> host.text("feed_repost_count").trim().equals("1"));
		openFromTheRow();
		// Tapping the repost and like labels switches the detail page's list to who reposted and
		// who liked.
		host.click("textbroad");
		host.waitFor("the repost", () -> host.screen().contains("转给大家"));
		host.click("textdiggst");
		host.waitFor("the like", () -> host.screen().contains("钱医生"));
	}

	@Test
	public void anAnonymousSaidsListsShowAnonymousNames() throws Exception {
		// The anonymous said is posted after setup, so it only appears after the feed is
		// refreshed.
		String hidden = Users.say(friend, "匿名求助", true);
		Users.post(Constant.POSTCOMMENT, new JSONObject().put("comm_feed_id", hidden).put("comm_user_id", me)
				.put("comm_text", "我来回答").put("comm_type", "TO_FEED"));
		host.click("img_yishuo");
		host.waitFor("the anonymous said", () -> host.screen().contains("匿名求助"));
		// Index 1 picks the comment counter of the second row on screen, the anonymous said's row
		// in this feed.
		host.click("feed_comment_count", 1);
		host.waitFor("the comment", () -> host.screen().contains("我来回答"));
		// On an anonymous said the commenter's name is replaced by an anonymous label, and the
		// user's real name must not show anywhere.
		assertTrue(host.screen().contains("name=\"匿名医生1\""));
		assertTrue(!host.screen().contains("王医生"));
	}

	@Test
	public void openedByIdFromARepostBlock() throws Exception {
		Users.post(Constant.SENDNEWSAID, new JSONObject().put("feed_user_id", friend).put("feed_text", "转发一下").put("feed_type", "REPOST_TEXT")
				.put("feed_is_anon", "NO").put("feed_visible", "ALL").put("feed_repost_cur_feed_id", Integer.valueOf(said)));
		// Opens the detail page from an intent that carries the feed id, its anonymous flag and
		// the formtype extra, without going through a feed row.
		host.start(new Intent(host.current(), DetailActivity.class).putExtra("feed_id", said).putExtra("feed_id_isnon", "NO").putExtra("formtype", "comm"));
		host.waitFor("the said", () -> host.screen().contains("请教一个病例"));
		// The repost label counts the single repost seeded above.
		assertEquals("转发1", host.text("textbroad"));
	}
}
