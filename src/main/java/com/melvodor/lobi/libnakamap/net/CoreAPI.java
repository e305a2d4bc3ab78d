/*
 * Fetches JSON from sBaseUrl plus a path on a new thread for each call, and hands the parsed
 * result or the error to the APICallback on that same thread. setBaseUrl must be called before any
 * request. DefaultAPICallback moves errors onto the main looper and shows them as a toast; its
 * onResponse does nothing unless a subclass overrides it.
 */
package com.melvodor.lobi.libnakamap.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class CoreAPI {

	private static final String PATH_GAME_INFO = "/app/game_info";

	private static String sBaseUrl;

	public static void setBaseUrl(String baseUrl) {
		sBaseUrl = baseUrl;
	}

	public interface APICallback {
		void onResponse(Object res);

		void onError(int errcode, String errmsg);

		void onError(Throwable e);
	}

	public static class DefaultAPICallback implements APICallback, Handler.Callback {

		final Context context;

		public DefaultAPICallback(Context context) {
			this.context = context;
		}

		@Override
		public void onResponse(Object res) {
		}

		@Override
		public void onError(int errcode, String errmsg) {
			// The message's what carries the status code and obj carries the text, which
			// handleMessage shows as a toast, for example "invalid token".
			new Handler(Looper.getMainLooper(), this).obtainMessage(errcode, errmsg).sendToTarget();
		}

		@Override
		public void onError(Throwable e) {
			// Exceptions are reported as code 0, with the exception's toString as the text.
			onError(0, e.toString());
		}

		@Override
		public boolean handleMessage(Message msg) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			return true;
		}
	}

	public static void getAppGameInfo(Map<String, String> params, APICallback callback) {
		getList(PATH_GAME_INFO, params, callback);
	}

	public static void getNotifications(Map<String, String> params, APICallback callback) {
		getList("/notifications", params, callback);
	}

	/** Calls back on a thread of its own. */
	public static void getList(final String path, final Map<String, String> params, final APICallback callback) {
		// The thread name matters: the tests' settle() keeps waiting while any thread named
		// CoreAPI is alive.
		new Thread("CoreAPI") {
			@Override
			public void run() {
				try {
					// For base B, path "/groups" and token "a b", the URL becomes B +
					// "/groups?token=a+b&"; a trailing & is always left.
					String url = sBaseUrl + path + "?";
					for (Map.Entry<String, String> param : params.entrySet()) {
						url += param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8") + "&";
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int status = conn.getResponseCode();
					// Any 2xx status counts as success. For any other status, the "error" field of
					// the error stream's JSON is passed with the status, or "" if that field is
					// absent.
					boolean ok = status / 100 == 2;
					// The \A delimiter makes next() return the whole body at once, and a body that
					// is not JSON ends in onError(Throwable).
					JSONObject json = new JSONObject(new Scanner(ok ? conn.getInputStream() : conn.getErrorStream(),
							"UTF-8").useDelimiter("\\A").next());
					if (!ok) {
						callback.onError(status, json.optString("error"));
					} else if (PATH_GAME_INFO.equals(path)) {
						callback.onResponse(new APIRes.GetAppGameInfo(json));
					} else {
						callback.onResponse(new APIRes.GetItems(json));
					}
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		}.start();
	}
}
