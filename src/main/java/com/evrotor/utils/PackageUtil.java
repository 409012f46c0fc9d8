/*
 * Reads the app's own package information from the PackageManager. The private info helper serves
 * both version getters, and the label comes from the application info.
 */
package com.evrotor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用的名称与版本
 */
public class PackageUtil {

    private static PackageInfo info(Context context) {
        // A not-found package becomes an unchecked exception, so the getters declare no checked
        // exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 内部版本号 (versionCode)
     */
    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }

    /**
     * 版本名称 (versionName)
     */
    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
