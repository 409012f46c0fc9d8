/*
 * Wraps one SharedPreferences file, opened in private mode, with typed get and put methods; each
 * write is committed with apply().
 */
package com.evrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotor.base.MyApplication;

/**
 * 本地存储 (SharedPreferences) behind UserCache.
 */
public class SpUtils {
    private static final String NAME = "evrotor";

    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives callers that have no Context the application's context.
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * A view of the context's preferences; the context caches them, so every view shares one store.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
