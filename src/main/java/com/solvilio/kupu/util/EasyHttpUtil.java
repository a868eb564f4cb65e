/*
 * Wraps HttpUtil GET and POST calls with a network check, login headers from NetUtil, a shared
 * progress dialog and a two-way Callback. With no network it shows a toast and the callback is
 * never called. A 401 failure opens LoginActivity instead of calling fail(). GET calls report
 * success only for status 200, while POST passes any success status on.
 */
package com.solvilio.kupu.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solvilio.kupu.activity.LoginActivity;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.widget.ProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class EasyHttpUtil {
	/**
	 * One dialog is shared by all requests: the first onStart shows it, and any onFinish dismisses
	 * and clears it, so with overlapping requests the first to finish hides it for all.
	 */
	private static ProgressHUD progressHUD;
	private static final String TAG = "EasyHttpUtil";

	public static boolean hasNetwork(Context context) {
		final ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network.
		if (workinfo == null || !workinfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

	public static void get(final Context context, String url,
			RequestParams params, final Callback mCallback) {
		if (EasyHttpUtil.hasNetwork(context)) {
			Header[] headers = NetUtil.setHeader(context);
			HttpUtil.get(context, url, params, headers,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {

							Log.e(TAG, statusCode + "-----" + content);
							// A success status other than 200 reaches neither success() nor
							// fail().
							if (mCallback != null && statusCode == 200) {
								mCallback.success(statusCode, content);
							}
						}

						@Override
						public void onFailure(int statusCode, Throwable error,
								String content) {

							Log.e(TAG, "-----" + statusCode + error.toString()
									);
							// The 401 branch starts LoginActivity and skips fail(), so the caller
							// hears nothing.
							if (statusCode == 401) {
								Intent intent = new Intent(context,
										LoginActivity.class);
								context.startActivity(intent);
							} else {
								if (mCallback != null) {
									mCallback.fail();
								}
							}
						}

						// Overrides the handler method even without @Override, because the
						// signature matches.
						public void onStart() {
							super.onStart();
							if (progressHUD == null) {
								progressHUD = ProgressHUD.show(context, "",
										true, false, null);
							}

						}

						public void onFinish() {
							super.onFinish();

							if (progressHUD != null) {
								progressHUD.dismiss();
							}
							progressHUD = null;
						}
					});
		} else {
			// The callback is not called, so callers must not wait for it.
			T.show(context, "无网络连接");
		}

	}

	/**
	 * Same flow as the GET above, but sends no query parameters.
	 */
	public static void get(final Context context, String url,
			final Callback res) {
		if (EasyHttpUtil.hasNetwork(context)) {

			Header[] headers = NetUtil.setHeader(context);
			HttpUtil.get(context, url, headers, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {

					Log.e(TAG, statusCode + "-----" + content);
					if (res != null && statusCode == 200) {
						res.success(statusCode, content);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable error,
						String content) {

					Log.e(TAG, "-----" + statusCode + error.toString()
							);
					if (statusCode == 401) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						if (res != null) {
							res.fail();
						}
					}
				}

				public void onStart() {
					super.onStart();
					if (progressHUD == null) {
						progressHUD = ProgressHUD.show(context, "", true,
								false, null);
					}
				}

				public void onFinish() {
					super.onFinish();

					if (progressHUD != null) {
						progressHUD.dismiss();
					}
					progressHUD = null;
				}
			});
		} else {
			T.show(context, "无网络连接");
		}
	}

	public static void post(final Context context, String url,
			RequestParams params, final Callback mCallback) {
		if (!EasyHttpUtil.hasNetwork(context)) {
			T.show(context, "无网络连接");
		} else {
			Header[] headers = NetUtil.setHeader(context);
			HttpUtil.post(context, url, params, headers,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {

							Log.e("mproducts ", statusCode + "-----"
									+ content);

							// Unlike the GET methods, any success status is passed to the
							// callback.
							if (mCallback != null) {
								mCallback.success(statusCode, content);
							}
						}

						@Override
						public void onFailure(int statusCode, Throwable error,
								String content) {
							Log.e(TAG, "----- " + statusCode + error.toString()
									+ "  " + content);
							if (statusCode == 401) {
								Intent intent = new Intent(context,
										LoginActivity.class);
								context.startActivity(intent);
							} else {
								if (mCallback != null) {
									mCallback.fail();
								}
							}
						}

						@Override
						public void onStart() {

							super.onStart();
							if (progressHUD == null) {
								progressHUD = ProgressHUD.show(context, "",
										true, false, null);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();

							if (progressHUD != null) {
								progressHUD.dismiss();
							}
							progressHUD = null;
						}
					});
		}
	}

	/**
	 * success gets the status and the raw body text; fail gets no details.
	 */
	public interface Callback {
		public void success(int statusCode, String content);

		public void fail();
	}
}
