/*
 * Runs the chat group list screen: a ViewPager holding a private group page, a public group page
 * when publicChatEnabled allows it, and a friend list, with a matching FixedTab row and an action
 * bar carrying notifications and a close button. onCreate must build the pager and adapter before
 * filling them, and only then choose the start page, because each step reads fields the previous
 * one sets. A broadcast receiver registered in onCreate and removed in onDestroy drives account
 * changes and refreshes. Each onResume fetches notifications and, until one response arrives, the
 * game page banner.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvodor.lobi.friend.list.FriendListFragment;
import com.melvodor.lobi.friend.list.RefreshableFragment;
import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.cache.CacheManager;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.CustomProgressDialog;
import com.melvodor.lobi.libnakamap.components.FixedTab;
import com.melvodor.lobi.libnakamap.components.InterceptableViewPager;
import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.DebugAssert;
import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.lobi.libnakamap.utils.NotificationUtil;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.community.PublicGroupListFragment;
import com.melvodor.lobi.sdk.service.chat.GroupEventManager;
import com.melvodor.lobi.sdk.utils.SDKBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListActivity extends PathRoutedActivity {

    public static final String PATH_GROUP_LIST = "/grouplist";

    public static final String EXTRA_OPEN_PRIVATE_TAB = "open_private_tab";

    public static final String ACTION_REFRESH = "com.melvodor.lobi.libnakamap.activity.group.REFRESH";

    public static final String EXTRA_AUTO_BIND_USER = "auto_bind_user";

    public static final String ON_ACCEPT_TERMS_OF_USE = "onAcceptTermsOfUse";

    public static final String EXTRA_AFTER_SIGNUP = "after_signup";

    public static final String EXTRA_OPEN_NOTIFICATION = "open_notification";

    /**
     * Derived from the canonical class name, giving
     * com.melvodor.lobi.sdk.chat.activity.group.GroupListActivity.GROUP_LIST_REFRESHED.
     */
    public static final String GROUP_LIST_REFRESHED = GroupListActivity.class.getCanonicalName()
            + ".GROUP_LIST_REFRESHED";

    UserValue mUser;

    /**
     * Last selected page index, written by PageChangeListener.
     */
    int mPage;

    Context mContext;

    GroupPagerAdapter mAdapter;

    InterceptableViewPager mViewPager;

    FixedTab mTab;

    /**
     * False until GameInfoCallback handles a response; while false, every onResume sends another
     * game-info request.
     */
    boolean mIsGamePageBannerUpdated;

    ActionBar mActionBar;

    /**
     * Set in setActionBarNotice; getNotificationsFromServer posts onto it, so setActionBar must
     * run before any notification fetch.
     */
    ActionBar.TextButton mNotificationActionBarButton;

    private CustomProgressDialog mProgressDialog;

    /**
     * Recomputed in onCreate and forced back to true by onAccountChange; fragments read it through
     * shouldLoadFromNetwork.
     */
    private boolean mShouldLoadFromNetwork = true;

    private boolean mIsPublicEnabled;

    /**
     * Tags of fragments registered for refresh; being an ArrayList, a fragment registered twice is
     * refreshed twice, and one unregister removes only one copy.
     */
    private ArrayList<String> mFragmentTagList = new ArrayList<String>();

    /**
     * One-shot request to open notifications, cleared the first time getNotificationsFromServer
     * sees it.
     */
    private boolean mOpenNotification;

    private boolean mPopularGroupDialogShowing;

    static protected final String TAG = "[groups]";

    /**
     * Created at construction, before onCreate, so it exists when passed to the superclass
     * onCreate.
     */
    private final PathRouterEventReceiver mPathRouterEventReceiver = new GroupListPathRouterEventReceiver(this,
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, mPathRouterEventReceiver);
        setContentView(R.layout.lobi_group_list_activity);
        mUser = AccountDatastore.getCurrentUser();
        mActionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        DebugAssert.assertNotNull(mActionBar);
        mContext = this;

        // Read only here; initViewPager, initGroupPager and selectInitialPage all branch on it, so
        // the visible tab row and the page list come from the same value.
        mIsPublicEnabled = TransactionDatastore.getValue("publicChatEnabled", true);

        // Loads from the network after signup or for any non-default user; for example, a default
        // user opened without EXTRA_AFTER_SIGNUP gets false.
        mShouldLoadFromNetwork = getIntent().getBooleanExtra(EXTRA_AFTER_SIGNUP, false)
                || !AccountDatastore.getCurrentUser().isDefault();
        Log.v("nakamap [load_from_network", "EXTRA_AFTER_SIGNUP: "
                + getIntent().getBooleanExtra(EXTRA_AFTER_SIGNUP, false));
        Log.v("nakamap [load_from_network]", "mShouldLoadFromNetwork: " + mShouldLoadFromNetwork);
        mOpenNotification = getIntent().getBooleanExtra(EXTRA_OPEN_NOTIFICATION, false);

        UserValue autoBindUser = null;

        // The extra is read only if present; otherwise autoBindUser stays null and
        // showTutorialWindow takes its other branch.
        if (getIntent().hasExtra(EXTRA_AUTO_BIND_USER)) {
            autoBindUser = getIntent().getParcelableExtra(
                    GroupListActivity.EXTRA_AUTO_BIND_USER);
        }

        setActionBar();

        // Order matters: initViewPager creates mAdapter, initGroupPager fills it, and
        // selectInitialPage looks up positions in it. Swapping them dereferences a null adapter or
        // finds no pages.
        initViewPager();
        initGroupPager();
        selectInitialPage();

        // Runs after selectInitialPage, so its jump to page 1 for new users overrides the chosen
        // start page.
        showTutorialWindow(autoBindUser);

        // set broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE");
        intentFilter.addAction(ACTION_REFRESH);
        // Paired with the unregister in onDestroy; both must use the same receiver instance.
        NakamapBroadcastManager.getInstance(this).registerReceiver(
                mBroadcastReceiver,
                intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        NakamapBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        SDKBridge.onGroupListActivityDestroy();

        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        SDKBridge.updateLastSeenAt();
        GroupEventManager.getManager(getApplicationContext()).stopPolling();
        getNotificationsFromServer();
        // Sends a request only until the first game-info response arrives.
        updateGamePageBanner();
    }

    @Override
    protected void onStop() {
        CacheManager.startSyncCache();
        super.onStop();
    }

    private void setActionBar() {
        DebugAssert.assertNotNull(mActionBar);

        // Clears any buttons already in the layout before the notification and close buttons are
        // added, so each appears once.
        mActionBar.removeAllActionBarButton();

        setActionBarNotice();
    }

    /**
     * Field initializer, so the receiver exists before onCreate registers it even though it is
     * declared down here.
     */
    private final BroadcastReceiver mBroadcastReceiver = new GroupListBroadcastReceiver(
            this);

    private void getNotificationsFromServer() {

        mActionBar.getNotifications(NotificationUtil.NotificationSDKType.ChatSDK, null);

        if (mOpenNotification) {

            Log.i(TAG, "open notification");

            // Cleared before posting, so later resumes and account changes do not open
            // notifications again.
            mOpenNotification = false;
            // Deferred through the button's message queue instead of running inline in onResume.
            mNotificationActionBarButton.post(new OpenNotificationRunnable(this));
        }
    }

    private void initGroupPager() {
        // Page order is private, then public when enabled, then friends: positions 0, 1, 2 with
        // public chat on, or 0 and 1 (friends at 1) with it off.
        List fragments = new ArrayList();
        fragments.add(new PrivateGroupListFragment());

        if (mIsPublicEnabled) {
            fragments.add(new PublicGroupListFragment());
        }

        fragments.add(FriendListFragment.newInstance());
        // Replaces the whole list; because getItemPosition returns POSITION_NONE, every existing
        // page is dropped and rebuilt, which is how onAccountChange swaps in fresh fragments.
        mAdapter.setFragments(fragments);

        // A limit equal to the page count keeps every page alive off screen; for example, 3 pages
        // gives a limit of 3.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void initViewPager() {
        mViewPager = (InterceptableViewPager) findViewById(R.id.lobi_sample_view_pager);

        FixedTab publicEnabledTab = (FixedTab) findViewById(R.id.lobi_fixed_tab_public_enable);
        FixedTab publicDisabledTab = (FixedTab) findViewById(R.id.lobi_fixed_tab_public_disable);

        // The visible tab row is picked to match whether the public page exists; only mTab is
        // updated later.
        if (mIsPublicEnabled) {
            publicEnabledTab.setVisibility(View.VISIBLE);
            publicDisabledTab.setVisibility(View.GONE);
            mTab = publicEnabledTab;
        } else {
            publicEnabledTab.setVisibility(View.GONE);
            publicDisabledTab.setVisibility(View.VISIBLE);
            mTab = publicDisabledTab;
        }

        mTab.setPosition(0);
        mTab.setOnPositionChangeListener(new TabPositionChangeListener(this));

        mViewPager.setOnPageChangeListener(new PageChangeListener(this));

        mAdapter = new GroupPagerAdapter(getSupportFragmentManager());

        mViewPager.setCurrentItem(1);
        mViewPager.setAdapter(mAdapter);
    }

    private void selectInitialPage() {
        int initialPage = 0;
        Intent intent = getIntent();

        // Starts on the private page (0) when there is no public page or EXTRA_OPEN_PRIVATE_TAB is
        // true; otherwise starts on the public page (1).
        if (!mIsPublicEnabled) {
            initialPage = mAdapter.findPrivatePosition();
        } else if (intent.getBooleanExtra(EXTRA_OPEN_PRIVATE_TAB, false)) {
            initialPage = mAdapter.findPrivatePosition();
        } else {
            initialPage = mAdapter.findPublicPosition();
        }

        mViewPager.setCurrentItem(initialPage);
        // The title is set directly because ViewPager calls onPageSelected only when the current
        // item changes, so staying on page 0 would not update it.
        setActionBarTitle(initialPage);
    }

    /**
     * Any page that is neither private nor public is titled as the friend list; with public chat
     * off, findPublicPosition is -1 and page 1 gets the friend list title. The action bar content
     * must be a TitleOnlyContent or the cast fails.
     */
    final void setActionBarTitle(int page) {
        ActionBar.TitleOnlyContent titleOnly = (ActionBar.TitleOnlyContent) mActionBar.getContent();
        String text = null;
        if (mAdapter.findPrivatePosition() == page) {
            text = getString(R.string.lobi_chat_private_group);
        } else if (mAdapter.findPublicPosition() == page) {
            text = getString(R.string.lobi_public_groups);
        } else {
            text = getString(R.string.lobi_friend_list);
        }
        titleOnly.setText(text);
    }

    private void setActionBarNotice() {

        DebugAssert.assertNotNull(mActionBar);

        // Kept so getNotificationsFromServer can post the open-notification action onto it.
        mNotificationActionBarButton = mActionBar
                .setupNotifications(NotificationUtil.NotificationSDKType.ChatSDK);

        // Close button
        ActionBar.Button closeButton = new ActionBar.Button(mContext);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        closeButton.setIconImage(R.drawable.lobi_action_bar_close_selector);
        closeButton.setText(R.string.lobi_close);
        mActionBar.addActionBarButtonWithSeparator(closeButton);
    }

    private void updateGamePageBanner() {
        if (!mIsGamePageBannerUpdated) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", AccountDatastore.getCurrentUser().getToken());
            // The activity serves both as the callback's owner and as its Context.
            CoreAPI.getAppGameInfo(params, new GameInfoCallback(this, this));
        }
    }

    public void registerListener(RefreshableFragment fragment) {
        this.mFragmentTagList.add(fragment.getTag());
    }

    public void unregisterListener(RefreshableFragment fragment) {
        this.mFragmentTagList.remove(fragment.getTag());
    }

    public boolean shouldLoadFromNetwork() {
        return mShouldLoadFromNetwork;
    }

    /**
     * Rebuilds the pages and start page with the mIsPublicEnabled value read in onCreate,
     * refetches notifications, and reruns the tutorial check with no auto-bind user.
     */
    protected void onAccountChange() {
        mShouldLoadFromNetwork = true;
        initGroupPager();
        selectInitialPage();
        getNotificationsFromServer();
        showTutorialWindow(null);
    }

    public void refresh() {
        for (String tag : mFragmentTagList) {
            // Tags whose fragment is no longer in the manager return null and are skipped.
            RefreshableFragment fragment = (RefreshableFragment) getSupportFragmentManager().findFragmentByTag(tag);

            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

    /**
     * Acts only for the default user. Given an auto-bind user and an unshown hint, it only records
     * the hint as shown. Otherwise, if the new user has no JOINED_PUBLIC_GROUP record, it moves to
     * page 1, which is the public page with public chat on and the friend list with it off.
     */
    public void showTutorialWindow(UserValue autoBindUser) {
        if (AccountDatastore.getCurrentUser().isDefault()) {
            boolean accountChangeHintShown = TutorialUtil
                    .getIsShown("ACCOUNT_CHANGE_HINT_SHOWN");

            if (autoBindUser != null && !accountChangeHintShown) {
                TutorialUtil
                        .setIsShown("ACCOUNT_CHANGE_HINT_SHOWN");
            } else if (!TutorialUtil.getIsShownForNewUser("JOINED_PUBLIC_GROUP")) {
                // Show popular groups for new user
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Holds the page fragments in a plain list; every element must be a GroupListPageFragment
     * because getFragment casts to it, and the find methods scan it by type.
     */
    public static class GroupPagerAdapter extends FragmentPagerAdapter {

        private List fragments;

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, so a
            // new list from setFragments takes effect.
            return POSITION_NONE;
        }

        public GroupListPageFragment getFragment(int position) {
            return (GroupListPageFragment) fragments.get(position);
        }

        public void setFragments(List fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        /**
         * Returns the first matching index, or -1 if the list has no such page.
         */
        public int findPrivatePosition() {
            for (int i = 0; i < fragments.size(); i++) {
                if (this.getFragment(i) instanceof PrivateGroupListFragment) {
                    return i;
                }
            }

            return -1;
        }

        public int findPublicPosition() {
            for (int i = 0; i < fragments.size(); i++) {
                if (this.getFragment(i) instanceof PublicGroupListFragment) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed, not detached, so a replaced page is not reattached.
            FragmentManager fm = ((Fragment) object).getFragmentManager();
            fm.beginTransaction().remove((Fragment) object).commit();
            // Runs the removal at once, so the replacement page created at the same position is
            // not matched against the old fragment while its removal is still pending.
            fm.executePendingTransactions();
        }

        @Override
        public void destroyItem(View collection, int position, Object object) {
            ((ViewPager) collection).removeView((View) object);
        }
    }
}
