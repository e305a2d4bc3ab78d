/*
 * Shared Robolectric set-up. Each test gets a fresh API server on a free local port, fed from a
 * properties file, plus a public-chat setting and a default user. open() builds and resumes the
 * activity. settle() waits until the background API threads and the main looper are done, so
 * assertions see loaded pages. The start test prints the opened screen's state and saves it as a
 * PNG.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.datastore.*;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.stub.ApiStubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.Properties;

/** The README's start. Tests share its set-up. */
@RunWith(RobolectricTestRunner.class)
public class StartGroupList {

	/**
	 * Static, so the uids user1, user2 and so on stay unique across all tests and sign-ins.
	 */
	static int sUsers;

	/**
	 * The server keeps this same object, so setProperty changes what the next request returns.
	 */
	final Properties data = new Properties();

	ApiStubServer server;

	ActivityController<GroupListActivity> controller;

	GroupListActivity activity;

	@Before
	public void setUp() throws Exception {
		// The file comes from the "data" system property and defaults to stubs/api.properties.
		data.load(new FileInputStream(System.getProperty("data", "stubs/api.properties")));
		server = new ApiStubServer(data);
		CoreAPI.setBaseUrl(server.getBaseUrl());
		// Public chat is on unless the "public" system property is "false".
		TransactionDatastore.setValue("publicChatEnabled", !"false".equals(System.getProperty("public")));
		signIn(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void signIn(boolean isDefault) {
		AccountDatastore.setCurrentUser(new UserValue("user" + ++sUsers, data.getProperty("token"), isDefault));
	}

	GroupListActivity open(Intent intent) throws InterruptedException {
		// setup() runs create, start and resume; the API calls they start are then awaited by
		// settle().
		controller = Robolectric.buildActivity(GroupListActivity.class, intent).setup();
		settle();
		return activity = controller.get();
	}

	GroupListPageFragment page(int page) {
		return activity.mAdapter.getFragment(page);
	}

	/** Idles the main looper until no API call runs and nothing is left to run, or 3 s pass. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String threads = Thread.getAllStackTraces().keySet().toString();
			// The name check matches the thread name that CoreAPI.getList uses. On timeout this
			// method returns without failing.
			if (!threads.contains("CoreAPI") && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Native graphics mode lets draw() render real pixels into the bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception {
		open(new Intent());
		TextView banner = (TextView) activity.findViewById(R.id.lobi_game_page_banner_view);
		System.out.println("title: " + ((TextView) activity.mActionBar.getContent()).getText() + "\npage: "
				+ activity.mViewPager.getCurrentItem() + " of " + activity.mAdapter.getCount() + "\nbanner: "
				+ (banner.getVisibility() == View.VISIBLE ? banner.getText() : "hidden") + "\nnotifications: "
				+ activity.mNotificationActionBarButton.getText());
		for (int i = 0; i < activity.mAdapter.getCount(); i++) {
			for (int row = 0; row < page(i).getListAdapter().getCount(); row++) {
				System.out.println("page " + i + ": " + page(i).getListAdapter().getItem(row));
			}
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/group-list.png"));
	}
}
