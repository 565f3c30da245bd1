/*
 * Reads and writes string values in one private SharedPreferences file. Each call fetches the
 * preferences by name from the given context.
 */
package com.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：本地保存的键值（登录信息、启动图等）
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "qbb_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return preferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A key that is missing returns null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
