/*
 * Stores login and user data in one app-private preferences file through static helpers. Each
 * helper first makes sure the shared instance exists, then reads or writes a key. The clear
 * methods write empty strings instead of removing keys.
 */
package com.solvilio.kupu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences
{
    /**
     * Built once from the application context, so no Activity is kept alive by this field.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * The key names are public and non-final, so any reassignment changes the key every later call
     * uses.
     */
    public static String userName = "userName";

    public static String password = "password";

    public static String userId = "userId";

    public static String userSession = "userSession";

    public static String osVersion = "osVersion";

    public static String appVersion = "appVersion";

    public static String type = "type";

    public static String unique = "unique";

    public static SharedPreferences getInstance(Context mContext)
    {
        if (mSharedPreferences == null)
        {
            mSharedPreferences = mContext.getApplicationContext()
                    .getSharedPreferences("songshu", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setString(Context context, String name, String value)
    {
        if (mSharedPreferences == null)
        {
            getInstance(context);
        }
        // commit writes synchronously and blocks the calling thread until the write is done.
        mSharedPreferences.edit().putString(name, value).commit();
    }

    public static void setBoolean(Context context, String tag, boolean b)
    {
        if (mSharedPreferences == null)
        {
            getInstance(context);
        }
        mSharedPreferences.edit().putBoolean(tag, b).commit();

    }

    public static boolean getBoolean(Context context, String tag, boolean b)
    {
        if (mSharedPreferences == null)
        {
            getInstance(context);
        }
        return mSharedPreferences.getBoolean(tag, b);
    }

    public static String getString(Context context, String name,
                                   String defaultVal)
    {
        if (mSharedPreferences == null)
        {
            getInstance(context);
        }
        return mSharedPreferences.getString(name, defaultVal);
    }

    /**
     * Despite its name, this overload reads a boolean value.
     */
    public static boolean getString(Context context, String name,
                                    boolean defaultVal)
    {
        if (mSharedPreferences == null)
        {
            getInstance(context);
        }
        return mSharedPreferences.getBoolean(name, defaultVal);
    }

    /**
     * Clears the same two keys as clearUserInfo.
     */
    public static void clearUserid(Context mContext)
    {
        setString(mContext, MySharedPreferences.userId, "");
        setString(mContext, MySharedPreferences.userSession, "");

    }

    public static void clearAll(Context context)
    {

        // Values become "" rather than being removed, so getString later returns "" and not the
        // caller's default.
        setString(context, userId, "");
        setString(context, userSession, "");
        setString(context, password, "");
        setString(context, userName, "");

    }

    public static void clearUserInfo(Context context)
    {
        setString(context, userId, "");
        setString(context, userSession, "");

    }
}
