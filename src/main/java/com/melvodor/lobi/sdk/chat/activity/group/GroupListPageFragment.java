/*
 * A list page tied to one API path, which also serves as its cache key. On start it either shows
 * the cached list or fetches a new one. A fetch runs on a CoreAPI thread, where PageCallback
 * stores the items in CacheManager and posts the fragment to the main looper; run() then builds
 * the adapter from the cache. It must be hosted by GroupListActivity and stays registered with it
 * while its view exists.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.melvodor.lobi.friend.list.RefreshableFragment;
import com.melvodor.lobi.libnakamap.cache.CacheManager;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;

import java.util.HashMap;

public abstract class GroupListPageFragment extends ListFragment implements RefreshableFragment, Runnable {

	final String mPath;

	protected GroupListPageFragment(String path) {
		mPath = path;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GroupListActivity activity = (GroupListActivity) getActivity();
		activity.registerListener(this);
		// The cached list is used only when the activity does not ask for network loading; if no
		// list is cached, the page always fetches.
		if (!activity.shouldLoadFromNetwork() && CacheManager.getCache(mPath) != null) {
			run();
		} else {
			refresh();
		}
	}

	@Override
	public void onDestroyView() {
		((GroupListActivity) getActivity()).unregisterListener(this);
		super.onDestroyView();
	}

	@Override
	public void refresh() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AccountDatastore.getCurrentUser().getToken());
		CoreAPI.getList(mPath, params, new PageCallback(this));
	}

	/** Loads again when the page shows no list, as after a failed load. */
	public void onPageSelected(int position) {
		if (isAdded() && getListAdapter() == null) {
			refresh();
		}
	}

	@Override
	public void run() {
		// Skipped if the fragment was detached while the request ran. The list is read from the
		// cache, so the page shows whatever was stored last.
		if (isAdded()) {
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					CacheManager.getCache(mPath)));
		}
	}

	static class PageCallback extends CoreAPI.DefaultAPICallback {

		final GroupListPageFragment fragment;

		PageCallback(GroupListPageFragment fragment) {
			super(fragment.getActivity());
			this.fragment = fragment;
		}

		@Override
		public void onResponse(Object res) {
			CacheManager.setCache(fragment.mPath, ((APIRes.GetItems) res).items);
			new Handler(Looper.getMainLooper()).post(fragment);
		}
	}
}
