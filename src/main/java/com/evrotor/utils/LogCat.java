/*
 * Passes error messages through to Android's Log.e under the caller's tag.
 */
package com.evrotor.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogCat {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
