/*
 * Exercises the social screens: profiles, following and fans, recommended colleagues and peers
 * with their paging, search by name, contacts matching and QR codes. The setup creates the user, a
 * colleague at the same hospital in another department and a peer at another hospital in the same
 * department, then logs in. addFriends opens the add-friends screen and waits for the
 * recommendations before a test goes on. Follows are checked on the server through
 * Users.following, which the tests split on spaces to count names. The QR test reads the user's
 * own code bitmap and feeds it to the capture screen as a camera picture.
 */
package com.zenbetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.zenbetec.app.host.Host;
import com.zenbetec.app.host.Start;
import com.zenbetec.app.host.Users;
import com.zenbetec.device.AddressBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;

/** Profiles, following and fans, finding friends, contacts and QR codes. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
	private Host host;
	/**
	 * The colleague shares the user's hospital and the peer shares the user's department, which is
	 * what splits them between the colleague and peer tabs.
	 */
	private String me, colleague, peer;

	@Before
	public void threeDoctors() throws Exception {
		host = new Host();
		host.server.reset();
		me = Users.doctor("13800000051", "abc123", "王医生", "天河人民医院", "骨科");
		colleague = Users.doctor("13800000052", "abc123", "赵医生", "天河人民医院", "眼科");
		peer = Users.doctor("13800000053", "abc123", "钱医生", "西湖人民医院", "骨科");
		host.launch();
		Users.logIn(host, "13800000051", "abc123");
	}

	/**
	 * Row 2 of the person menu opens the add-friends screen; the wait is for the peer's name,
	 * since it must be there before any row is tapped.
	 */
	private void addFriends() throws Exception {
		host.click("img_person");
		host.row("hos_list", 2);
		assertEquals(AddFriendsActivity.class, host.current().getClass());
		host.waitFor("recommendations", () -> host.screen().contains("钱医生"));
	}

	@Test
	public void profileFollowThenUnfollow() throws Exception {
		addFriends();
		// The two recommended doctors may show in either order, so the photo index is chosen by
		// which name appears first in the screen dump, landing on the peer's row; the wait for the
		// peer's hospital then confirms the right profile opened.
		host.click("photo", host.screen().indexOf("赵医生") < host.screen().indexOf("钱医生") ? 2 : 1);
		assertEquals(PersonInfoActivity.class, host.current().getClass());
		host.waitFor("profile", () -> host.text("text_hospital").equals("西湖人民医院"));
		assertEquals("关注", host.text("text_fg"));
		host.click("layout_fg");
		assertEquals("关注成功", Host.toast());
		assertEquals("钱医生", Users.following(me));
		// Unfollowing asks for confirmation, and only the dialog's positive button sends it.
		host.click("layout_fg");
		host.click("button1");
		assertEquals("已取消关注", Host.toast());
		assertEquals("", Users.following(me));
		assertEquals("关注", host.text("text_fg"));
		// The profile's photo opens the image browser.
		host.click("photolayout");
		assertEquals(BrowerImgActivity.class, host.current().getClass());
	}

	@Test
	public void likeAndUnlikeOnAProfilesSaids() throws Exception {
		// The peer's said is posted before the profile opens, so it shows in the profile's list.
		Users.say(peer, "骨折复位心得", false);
		addFriends();
		host.click("photo", host.screen().indexOf("赵医生") < host.screen().indexOf("钱医生") ? 2 : 1);
		host.waitFor("the profile's saids", () -> host.screen().contains("骨折复位心得"));
		host.click("feed_digg_count");
		assertEquals("点赞成功", Host.toast());
		host.click("feed_digg_count");
		assertEquals("已取消赞", Host.toast());
		// After a like and an unlike the row's counter is back to 0.
		assertEquals("0", host.text("feed_digg_count").trim());
	}

	@Test
	public void recommendedColleaguesAndPeersFollowAndUnfollowTheRowsUser() throws Exception {
		addFriends();
		// Indexes 1 and 2 are the two recommended rows' follow buttons, so following both leaves
		// two names.
		host.click("btn_notice", 1);
		host.click("btn_notice", 2);
		assertEquals(2, Users.following(me).split(" ").length);
		// Tapping the first row's button again unfollows after confirmation; either doctor may
		// remain, since the row order is not fixed.
		host.click("btn_notice", 1);
		host.click("button1");
		assertEquals("已取消关注", Host.toast());
		String left = Users.following(me);
		assertTrue(left, left.equals("赵医生") || left.equals("钱医生"));
		host.click("同事");
		// The colleague tab must list only the colleague and the peer tab only the peer.
		host.waitFor("colleagues", () -> host.screen().contains("赵医生") && !host.screen().contains("钱医生"));
		host.click("同行");
		host.waitFor("peers", () -> host.screen().contains("钱医生") && !host.screen().contains("赵医生"));
	}

	@Test
	public void colleaguesAndPeersPageToTheirLastRowWithoutRepeats() throws Exception {
		// Seeds 20 doctors of each kind; the two-digit suffix from 10 to 29 keeps every phone
		// number eleven digits long.
		for (int i = 10; i < 30; i++) {
			Users.doctor("139000000" + i, "abc123", "同院" + i, "天河人民医院", "儿科");
			Users.doctor("139100000" + i, "abc123", "同科" + i, "东城医院", "骨科");
		}
		addFriends();
		for (String tab : new String[] { "同事", "同行" }) {
			host.click(tab);
			android.widget.ListView list = (android.widget.ListView) host.find("mListview");
			// Each tab holds 21 doctors, 20 seeded here plus the one from setup, so the first page
			// shows 15 and scrolling to the last row loads 6 more.
			host.waitFor("the first page", () -> list.getAdapter().getCount() - 2 == 15);
			host.row("mListview", list.getCount() - 1);
			host.waitFor("the second page", () -> list.getAdapter().getCount() - 2 >= 21);
			// Settling before the exact check catches any extra load that would repeat rows and
			// push the count past 21.
			host.settle();
			assertEquals(21, list.getAdapter().getCount() - 2);
		}
	}

	@Test
	public void followingAndFansWithFollowBack() throws Exception {
		// The user and the colleague follow each other and the peer follows the user, so the fans
		// list shows both, one of them as mutual.
		Users.follow(me, colleague);
		Users.follow(colleague, me);
		Users.follow(peer, me);
		host.click("img_person");
		host.click("fanslayout");
		assertEquals(FansActivity.class, host.current().getClass());
		host.waitFor("fans", () -> host.screen().contains("钱医生") && host.screen().contains("赵医生"));
		assertTrue(host.screen().contains("互相关注"));
		// Following back the fan who is not yet followed raises the user's following to two names,
		// so two names plus one equals 3.
		host.click("关注");
		assertEquals(3, Users.following(me).split(" ").length + 1);
		host.back();
		host.click("attenlayout");
		host.waitFor("following", () -> host.screen().contains("钱医生") && host.screen().contains("赵医生"));
	}

	@Test
	public void emptyFollowingListShowsItsEmptyView() throws Exception {
		host.click("img_person");
		host.click("attenlayout");
		// With nothing followed the list is replaced by its empty view, so its id is gone from the
		// screen dump.
		host.waitFor("empty view", () -> !host.screen().contains("xListview"));
	}

	@Test
	public void searchByName() throws Exception {
		addFriends();
		host.click("searchlayout");
		host.type("edit_search", "孙");
		host.click("righttext");
		// A name matching no one shows the empty view; a matching search then replaces it, and a
		// failing search brings it back with the earlier match cleared.
		host.waitFor("the empty view", () -> host.screen().contains("暂无数据"));
		host.type("edit_search", "钱");
		host.click("righttext");
		host.waitFor("a match", () -> host.screen().contains("钱医生"));
		host.type("edit_search", "孙");
		host.click("righttext");
		host.waitFor("the empty view again", () -> host.screen().contains("暂无数据") && !host.screen().contains("钱医生"));
	}

	@Test
	public void contactsWhoUseTheApp() throws Exception {
		// Registers AddressBook as the contacts provider, so the contact inserted next is what the
		// app reads.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		ContentValues v = new ContentValues();
		v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "老钱");
		// The number is written with spaces yet must match the peer's phone, so the lookup has to
		// see past the spacing.
		v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "138 0000 0053");
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
		addFriends();
		host.click("tellayout");
		host.waitFor("the match", () -> host.screen().contains("老钱"));
		host.click("btn_notice");
		assertEquals("关注成功", Host.toast());
		assertEquals("钱医生", Users.following(me));
	}

	@Test
	public void myCodeScannedOpensMyProfile() throws Exception {
		host.click("img_person");
		host.row("hos_list", 0);
		host.click("codelayout");
		// Takes the bitmap of the user's own QR code from the code screen.
		Bitmap code = ((BitmapDrawable) ((ImageView) host.find("img")).getDrawable()).getBitmap();
		BufferedImage picture = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Copies each pixel into a BufferedImage, the form Start.camera takes as the picture the
		// camera sees.
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				picture.setRGB(x, y, code.getPixel(x, y));
			}
		}
		// The capture screen is opened before the picture is fed, and settle lets the scan finish
		// and open the scanned user's profile.
		host.start(new Intent(host.current(), CaptureActivity.class));
		Start.camera(host.current(), picture);
		host.settle();
		assertEquals(PersonInfoActivity.class, host.current().getClass());
		host.waitFor("my profile", () -> host.text("text_name").equals("王医生"));
	}
}
