/*
 * Holds one static AsyncHttpClient and exposes GET, POST, PUT and DELETE overloads over it. The
 * overloads that take headers (except the entity POST and the DELETE) first check connectivity and
 * show a toast instead of sending. The overloads without headers send directly. Each result
 * reaches the caller's AsyncHttpResponseHandler.
 */
package com.solvilio.kupu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;

public class HttpUtil {
	/**
	 * Shared by every request in the app, so settings changed through getClient affect all
	 * callers.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * An empty params object reused by the header GET and POST calls that take no parameters.
	 */
	private static RequestParams paramsNull = new RequestParams();

	static {
		// 1000 * 20 ms gives a 20-second timeout.
		client.setTimeout(1000 * 20);
		client.setURLEncodingEnabled(true);
	}

	public static void get(Context context, String url,
			AsyncHttpResponseHandler res) {
		client.get(context, url, res);
	}

	public static void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler res) {
		client.get(context, url, params, res);
	}

	public static void post(Context context, String url,
			AsyncHttpResponseHandler res) {
		client.post(context, url, null, res);
	}

	public static void post(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler res) {
		client.post(context, url, params, res);
	}

	public static void get(Context context, String url, RequestParams params,
			Header[] headers, AsyncHttpResponseHandler res) {
		// params must be non-null, because it is logged before the request is sent.
		Log.e("params", "params===== " + params.toString());
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			client.get(context, url, headers, params, res);
		}

	}

	public static void post(Context context, String url, RequestParams params,
			Header[] headers, AsyncHttpResponseHandler res) {
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			// Parameters are sent as a form-encoded body.
			client.post(context, url, headers, params,
					"application/x-www-form-urlencoded", res);
		}
	}

	public static void get(Context context, String url, Header[] headers,
			AsyncHttpResponseHandler res) {
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			client.get(context, url, headers, paramsNull, res);
		}
	}

	public static void post(Context context, String url, Header[] headers,
			AsyncHttpResponseHandler res) {
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			client.post(context, url, headers, paramsNull,
					"application/x-www-form-urlencoded", res);
		}
	}

	public static void post(Context context, String url, Header[] headers,
			HttpEntity entity, AsyncHttpResponseHandler res) {
		// The caller's entity goes out with a JSON content type declared in the GBK charset; this
		// call does no network check.
		client.post(context, url, headers, entity,
				"application/json;charset=GBK", res);
	}

	public static void delete(Context context, String url, Header[] headers,
			AsyncHttpResponseHandler res) {
		client.delete(context, url, headers, res);
	}

	public static void put(Context context, String url, Header[] headers,
			AsyncHttpResponseHandler res) {
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			// Sends a PUT with no body.
			client.put(context, url, headers, null,
					"application/json;charset=GBK", res);
		}
	}

	public static void put(Context context, String url, RequestParams params,
			Header[] headers, AsyncHttpResponseHandler res) {
		if (!hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			try {
				// A body-building IOException goes to the handler as a failure with status 0, so
				// callers see it through onFailure.
				client.put(context, url, headers, params.getEntity(res),
						"application/x-www-form-urlencoded", res);
			} catch (IOException e) {
				res.sendFailureMessage(0, null, null, e);
			}
		}
	}

	/**
	 * Gives callers the shared client itself.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	public static boolean hasNetwork(Context context) {
		final ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		if (workinfo == null || !workinfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

}
