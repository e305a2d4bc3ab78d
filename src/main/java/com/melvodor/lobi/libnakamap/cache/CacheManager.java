/*
 * Holds fetched lists in a process-wide map keyed by API path, such as "/groups". It can fetch
 * every cached path again in the background, and each list is replaced when its response arrives
 * on a CoreAPI thread.
 */
package com.melvodor.lobi.libnakamap.cache;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

	private static final ConcurrentHashMap<String, List<String>> sCache = new ConcurrentHashMap<String, List<String>>();

	public static List<String> getCache(String path) {
		return sCache.get(path);
	}

	public static void setCache(String path, List<String> items) {
		sCache.put(path, items);
	}

	public static void startSyncCache() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AccountDatastore.getCurrentUser().getToken());
		// Only paths that are already cached get synced. The token is read once, so every request
		// uses the user who was signed in when this was called.
		for (final String path : sCache.keySet()) {
			CoreAPI.getList(path, params, new CoreAPI.APICallback() {
				@Override
				public void onResponse(Object res) {
					setCache(path, ((APIRes.GetItems) res).items);
				}

				// Errors are dropped, so a failed sync leaves that path's previous list in place.
				@Override
				public void onError(int errcode, String errmsg) {
				}

				@Override
				public void onError(Throwable e) {
				}
			});
		}
	}
}
