/*
 * Turns CoreAPI response JSON into typed results: game info, where missing keys read as empty
 * strings, or a list of "items" strings.
 */
package com.melvodor.lobi.libnakamap.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class APIRes {

	public static class GetAppGameInfo {

		public final String uid;

		public final String iconUri;

		public final String appName;

		GetAppGameInfo(JSONObject json) {
			uid = json.optString("uid");
			iconUri = json.optString("icon");
			appName = json.optString("name");
		}
	}

	public static class GetItems {

		public final List<String> items = new ArrayList<String>();

		GetItems(JSONObject json) throws JSONException {
			// A body without an "items" array throws JSONException, which CoreAPI.getList reports
			// through onError(Throwable).
			JSONArray array = json.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				items.add(array.getString(i));
			}
		}
	}
}
