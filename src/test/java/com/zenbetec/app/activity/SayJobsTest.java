/*
 * Posts saids from the feed's send screen with pictures, anonymously, with no text or with a
 * refused upload, and reposts a friend's said. Every test logs in as a doctor who follows a
 * friend, so the friend's saids reach the feed. saids counts the feed rows and refreshFeed reloads
 * until that count matches, which is how each test checks what was posted. Picture posts check the
 * send screen's picture grid as pictures are added, previewed and deleted.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Pictures;
import com.zenbetec.app.host.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Post a said, with pictures or anonymously, and repost one. */
@RunWith(RobolectricTestRunner.class)
public class SayJobsTest {
	private Host host;
	private String friend;

	/**
	 * The user follows the friend, so a said the friend posts shows up in the feed that
	 * repostAFriendsSaid refreshes.
	 */
	@Before
	public void logIn() throws Exception {
		host = new Host();
		host.server.reset();
		String me = Users.doctor("13800000031", "abc123", "王医生", "天河人民医院", "骨科");
		friend = Users.doctor("13800000032", "abc123", "赵医生", "天河人民医院", "骨科");
		Users.follow(me, friend);
		host.launch();
		Users.logIn(host, "13800000031", "abc123");
	}

	/** The saids in the feed; none while its empty view stands in its place. */
	private int saids() {
		// Counts the adapter's entries less two; for example, an adapter count of 3 means one
		// said, and with mListView missing from the screen the count is 0.
		return host.screen().contains("mListView") ? ((ListView) host.find("mListView")).getAdapter().getCount() - 2 : 0;
	}

	/**
	 * Taps the feed tab and waits until the feed holds the expected number of saids, so a refresh
	 * that is still loading is not read too early.
	 */
	private void refreshFeed(int expected) throws Exception {
		host.click("img_yishuo");
		host.waitFor(expected + " saids", () -> saids() == expected);
	}

	@Test
	public void postASaidWithTwoPictures() throws Exception {
		Pictures.take("a.jpg");
		Pictures.take("b.jpg");
		host.click("img_more");
		host.click("repostlayout");
		host.click("rightimg");
		assertEquals(SendSaidActivity.class, host.current().getClass());
		host.type("edit_body", "两张片子");
		// The image cell opens the picture picker, where rows 0 and 1 are the two pictures taken
		// above.
		host.click("image");
		host.row("mygridView", 0);
		host.row("mygridView", 1);
		host.click("rightimg");
		// After two pictures are chosen the grid holds 3 cells; deleting one gives 2, and picking
		// another brings it back to 3.
		assertEquals(3, ((android.widget.GridView) host.find("mygridView")).getCount());
		host.click("image", 1);
		assertEquals(BrowerImgActivity.class, host.current().getClass());
		host.back();
		host.click("imgdel", 1);
		assertEquals(2, ((android.widget.GridView) host.find("mygridView")).getCount());
		// Index 2 is the image cell after the delete, and picker row 1 adds the second picture
		// again.
		host.click("image", 2);
		host.row("mygridView", 1);
		host.click("rightimg");
		assertEquals(3, ((android.widget.GridView) host.find("mygridView")).getCount());
		host.click("rightimg");
		host.waitFor("the post", () -> host.current() instanceof MainActivity);
		refreshFeed(1);
		assertTrue(host.screen().contains("两张片子"));
		// The posted said shows 2 cells in its own grid, one for each picture.
		assertEquals(2, ((android.widget.GridView) host.find("mygridView")).getCount());
	}

	@Test
	public void postAnonymously() throws Exception {
		host.click("img_more");
		host.click("nonamelayout");
		host.type("edit_body", "匿名说一句");
		// The anonymous option was chosen from the more menu, so the post is sent anonymously.
		host.click("rightimg");
		host.waitFor("the post", () -> host.current() instanceof MainActivity);
		refreshFeed(1);
		assertTrue(host.screen().contains("匿名医生1"));
		// The feed must show the anonymous label and not the user's name in the name field.
		assertTrue(!host.screen().contains("name=\"王医生\""));
	}

	@Test
	public void emptyTextSendsNothing() throws Exception {
		host.click("img_more");
		host.click("repostlayout");
		host.click("rightimg");
		assertEquals(SendSaidActivity.class, host.current().getClass());
		// Closing the send screen with no text must post nothing, so the feed stays empty.
		host.click("img_close_log");
		refreshFeed(0);
	}

	@Test
	public void aRefusedPictureUploadStopsThePost() throws Exception {
		Pictures.take("a.jpg");
		// A 1024-byte storage limit on the server is expected to make the picture upload fail.
		host.server.setStorageLimit(1024);
		host.click("img_more");
		host.click("repostlayout");
		host.type("edit_body", "带图");
		host.click("image");
		host.row("mygridView", 0);
		host.click("rightimg");
		host.click("rightimg");
		// The failed upload must stop the post: the send screen stays open and the feed remains
		// empty after closing.
		host.waitFor("the refusal", () -> "图片上传失败".equals(Host.toast()));
		assertEquals(SendSaidActivity.class, host.current().getClass());
		host.click("img_close_log");
		refreshFeed(0);
	}

	@Test
	public void repostAFriendsSaid() throws Exception {
		Users.say(friend, "原帖", false);
		refreshFeed(1);
		// Tapping the row's repost counter opens the repost screen, which quotes the original
		// said's text.
		host.click("feed_repost_count");
		assertEquals(BrodActivity.class, host.current().getClass());
		assertEquals("原帖", host.text("text_name"));
		host.type("edit_body", "转一下");
		host.click("rightimg");
		host.waitFor("back on the feed", () -> host.current() instanceof MainActivity);
		refreshFeed(2);
		// After the repost the feed has two saids; index 2 is the repost counter on the original's
		// row, which now reads 1.
		assertEquals("1", host.text("feed_repost_count", 2).trim());
		// The repost's link block quotes the author name and the original text with a tab between
		// them.
		assertTrue(host.screen().contains("link_description=\"@赵医生:\t原帖\""));
	}
}
