/*
 * A horizontal bar whose first child is always the title view; each button after it is preceded by
 * a one-pixel gray separator. Once set up, the notification button fetches notifications when
 * tapped. The response arrives on a CoreAPI thread, and NotificationsCallback posts itself to the
 * UI thread. There it stores the list, shows the item count on the button and runs the follow-up.
 * For a tap, that follow-up is this bar's own run(), which lists the items in a dialog.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.NotificationUtil.NotificationSDKType;
import com.melvodor.lobi.sdk.chat.R;

import java.util.HashMap;
import java.util.List;

public class ActionBar extends LinearLayout implements View.OnClickListener, Runnable {

	private final TitleOnlyContent mContent;

	private NotificationSDKType mType;

	private TextButton mNotificationButton;

	private List<String> mNotifications;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContent = new TitleOnlyContent(context);
		addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public View getContent() {
		return mContent;
	}

	public void removeAllActionBarButton() {
		// Keeps child 0, the title, and drops every separator and button; when only the title is
		// present this removes nothing.
		removeViews(1, getChildCount() - 1);
	}

	/**
	 * Each call adds two children, so with two buttons the second one sits at index 4: title 0,
	 * separator 1, button 2, separator 3, button 4.
	 */
	public void addActionBarButtonWithSeparator(Button button) {
		View separator = new View(getContext());
		separator.setBackgroundColor(Color.GRAY);
		addView(separator, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		addView(button);
	}

	/**
	 * Must run before any tap or notifications response, because both of those use
	 * mNotificationButton and mType.
	 */
	public TextButton setupNotifications(NotificationSDKType type) {
		mType = type;
		mNotificationButton = new TextButton(getContext());
		mNotificationButton.setText(R.string.lobi_notifications);
		mNotificationButton.setOnClickListener(this);
		addActionBarButtonWithSeparator(mNotificationButton);
		return mNotificationButton;
	}

	public void getNotifications(NotificationSDKType type, Runnable then) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AccountDatastore.getCurrentUser().getToken());
		// The enum name is sent unchanged, for example type=ChatSDK.
		params.put("type", type.name());
		CoreAPI.getNotifications(params, new NotificationsCallback(then));
	}

	@Override
	public void onClick(View button) {
		getNotifications(mType, this);
	}

	@Override
	public void run() {
		// mNotifications is filled by NotificationsCallback.run, which calls this method after
		// storing the list.
		new AlertDialog.Builder(getContext()).setTitle(R.string.lobi_notifications)
				.setItems(mNotifications.toArray(new String[0]), null).show();
	}

	class NotificationsCallback extends CoreAPI.DefaultAPICallback implements Runnable {

		final Runnable then;

		List<String> items;

		NotificationsCallback(Runnable then) {
			super(getContext());
			this.then = then;
		}

		@Override
		public void onResponse(Object res) {
			items = ((APIRes.GetItems) res).items;
			// onResponse runs on a CoreAPI thread, so the view update is posted to the UI thread.
			post(this);
		}

		@Override
		public void run() {
			mNotifications = items;
			// A response with two items gives the label followed by " 2".
			mNotificationButton.setText(getContext().getString(R.string.lobi_notifications) + " " + items.size());
			if (then != null) {
				then.run();
			}
		}
	}

	public static class TitleOnlyContent extends TextView {

		public TitleOnlyContent(Context context) {
			super(context);
			setPadding(24, 0, 0, 0);
		}
	}

	public static class Button extends TextView {

		public Button(Context context) {
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			setPadding(16, 0, 16, 0);
		}

		public void setIconImage(int resId) {
			setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		}
	}

	public static class TextButton extends Button {

		public TextButton(Context context) {
			super(context);
		}
	}
}
