/*
 * Builds the Apache HttpClient header array for a request from four values kept in
 * MySharedPreferences.
 */
package com.solvilio.kupu.net;

import android.content.Context;

import com.solvilio.kupu.util.MySharedPreferences;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class NetUtil {

    /**
     * 每个请求都带的头：登录会话、设备标识、应用版本、系统版本
     */
    public static Header[] setHeader(Context context) {
        // A new array is built on every call, so a session value saved after login goes out with
        // the very next request.
        return new Header[]{
                new BasicHeader("userSession", MySharedPreferences.getString(context, MySharedPreferences.userSession, "")),
                new BasicHeader("unique", MySharedPreferences.getString(context, MySharedPreferences.unique, "")),
                new BasicHeader("appVersion", MySharedPreferences.getString(context, MySharedPreferences.appVersion, "")),
                new BasicHeader("osVersion", MySharedPreferences.getString(context, MySharedPreferences.osVersion, ""))
        };
    }
}
