/*
 * Robolectric checks of GroupListActivity against the local API server, covering tab choice, tab
 * and swipe navigation, closing, the game banner, notifications, reloads on broadcasts, the
 * tutorial jump, lifecycle hooks and cache use. Each test opens a fresh activity through open()
 * and waits with settle(). Tests change data to alter what the server returns on the next request.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.cache.CacheManager;
import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;
import com.melvodor.lobi.libnakamap.datastore.*;
import com.melvodor.lobi.libnakamap.utils.*;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.utils.SDKBridge;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

public class GroupListActivityTest extends StartGroupList {

	/** As a non-default user, whom the tutorial does not move. */
	GroupListActivity open(String extra) throws InterruptedException {
		signIn(false);
		return open(new Intent().putExtra(extra, true));
	}

	/**
	 * The page, the highlighted tab and the action bar title must all agree.
	 */
	void assertPage(int page, int title) {
		assertEquals(page, activity.mViewPager.getCurrentItem());
		assertTrue(activity.mTab.getChildAt(page).isSelected());
		assertEquals(activity.getString(title), ((TextView) activity.mActionBar.getContent()).getText());
	}

	void send(String action) throws InterruptedException {
		// Delivery goes through the main looper and may start API calls, which is why settle()
		// follows.
		NakamapBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
		settle();
	}

	@Test
	public void opensOnTheTabOfTheSetting() throws Exception {
		open("");
		// With no extra, page 1 (public groups) opens first. Without public chat only two pages
		// remain, the public tab is hidden and the app opens on page 0.
		assertPage(1, R.string.lobi_public_groups);
		open(GroupListActivity.EXTRA_OPEN_PRIVATE_TAB);
		assertPage(0, R.string.lobi_chat_private_group);
		TransactionDatastore.setValue("publicChatEnabled", false);
		assertEquals(2, open("").mAdapter.getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.lobi_fixed_tab_public_enable).getVisibility());
		assertPage(0, R.string.lobi_chat_private_group);
	}

	@Test
	public void swipeAndTabTapMovePageTabAndTitle() throws Exception {
		open("").mViewPager.setCurrentItem(2);
		assertPage(2, R.string.lobi_friend_list);
		activity.mTab.getChildAt(0).performClick();
		assertPage(0, R.string.lobi_chat_private_group);
	}

	@Test
	public void closeButtonAndRouterFinishEventFinish() throws Exception {
		// Child 4 is the second button after the title and separators.
		open("").mActionBar.getChildAt(4).performClick();
		assertTrue(activity.isFinishing());
		open("");
		send(PathRouterEventReceiver.ACTION_FINISH);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerShowsGameOrHides() throws Exception {
		data.setProperty("game.name", "");
		View banner = open("").findViewById(R.id.lobi_game_page_banner_view);
		assertEquals(View.GONE, banner.getVisibility());
		data.setProperty("game.name", "Game");
		// A token the server rejects makes game info fail with 401. Its "invalid token" error is
		// shown as a toast and the banner stays hidden.
		AccountDatastore.setCurrentUser(new UserValue("refused", "refused-token", false));
		banner = open(new Intent()).findViewById(R.id.lobi_game_page_banner_view);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals("invalid token", ShadowToast.getTextOfLatestToast());
		signIn(false);
		// Pausing and resuming must fetch game info again, now with the accepted token, before the
		// banner can show.
		controller.pause().resume();
		settle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Game", ((TextView) banner).getText());
	}

	@Test
	public void notificationCountAndListOpenedOnce() throws Exception {
		open(GroupListActivity.EXTRA_OPEN_NOTIFICATION);
		// A notifications list of two items in the data set gives a count of 2 on the button.
		assertEquals(activity.getString(R.string.lobi_notifications) + " 2", activity.mNotificationActionBarButton.getText());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(data.getProperty("notifications").split(",")[1], dialog.getListView().getItemAtPosition(1));
		dialog.dismiss();
		controller.pause().resume();
		settle();
		// The latest dialog is still the dismissed one, which shows that resuming opened no second
		// list.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void refreshAndAccountChangeReloadPages() throws Exception {
		open(new Intent());
		data.setProperty("friends", "Refreshed");
		send(GroupListActivity.ACTION_REFRESH);
		assertEquals("Refreshed", page(2).getListAdapter().getItem(0));
		// signIn reads "token" from data, so the new user carries the token the server now
		// accepts.
		data.setProperty("token", "next-token");
		data.setProperty("groups", "Next user's group");
		signIn(true);
		send("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE");
		assertEquals("Next user's group", page(0).getListAdapter().getItem(0));
	}

	@Test
	public void tutorialMovesNewDefaultUserToPageOne() throws Exception {
		TransactionDatastore.setValue("publicChatEnabled", false);
		// Set explicitly so the result does not depend on values an earlier test left in the
		// static store.
		TransactionDatastore.setValue("ACCOUNT_CHANGE_HINT_SHOWN", false);
		// The default user from setUp lands on page 1 instead of page 0.
		assertEquals(1, open(new Intent()).mViewPager.getCurrentItem());
		signIn(true);
		open(new Intent().putExtra(GroupListActivity.EXTRA_AUTO_BIND_USER, new UserValue("u", "t", true)));
		assertEquals(0, activity.mViewPager.getCurrentItem());
		assertTrue(TutorialUtil.getIsShown("ACCOUNT_CHANGE_HINT_SHOWN"));
	}

	@Test
	public void resumeStopAndDestroyHooks() throws Exception {
		long before = System.currentTimeMillis();
		open("");
		assertTrue(TransactionDatastore.getValue("lastSeenAt", 0L) >= before);
		data.setProperty("public_groups", "Synced");
		// Stopping must fetch cached paths again, so "/public_groups" picks up the changed data.
		controller.pause().stop();
		settle();
		assertEquals("Synced", CacheManager.getCache("/public_groups").get(0));
		// new Thread() is a Runnable that does nothing. Running the FutureTask marks it done,
		// which proves the hook ran on destroy.
		FutureTask<Void> closed = new FutureTask<Void>(new Thread(), null);
		SDKBridge.setOnGroupListClosed(closed);
		controller.destroy();
		assertTrue(closed.isDone());
	}

	@Test
	public void defaultAccountReadsCacheFirst() throws Exception {
		CacheManager.setCache("/groups", Arrays.asList("Cached"));
		data.setProperty("groups", "Fresh");
		// The default user from setUp is served the preset cache, while the non-default user from
		// open("") gets the list from the network.
		open(new Intent());
		assertEquals("Cached", page(0).getListAdapter().getItem(0));
		open("");
		assertEquals("Fresh", page(0).getListAdapter().getItem(0));
	}
}
