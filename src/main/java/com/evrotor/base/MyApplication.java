/*
 * Application object that keeps a static registry of open BaseActivity instances and exposes the
 * application context statically once onCreate has run. It installs itself as the default handler
 * for uncaught exceptions. It also pins font scale to the default the same way BaseActivity does,
 * so text size ignores the system setting.
 */
package com.evrotor.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evrotor.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static Context ctx;

    /**
     * Static and unsynchronized, so it should be touched only from the main thread; addActivity
     * skips duplicates and finishAll empties it.
     */
    public static List<BaseActivity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return ctx;
    }

    /**
     * Calls finish only on activities not already finishing, then clears the whole list, so
     * nothing stays registered afterwards.
     */
    public static void finishAll() {
        for (BaseActivity activity : mActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }

    public void addActivity(BaseActivity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Any uncaught exception on any thread relaunches the splash screen as a new task, then ends
     * the process with exit code 0.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(MyApplication.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(0);
    }

    public void removeActivity(BaseActivity activity) {
        mActivityList.remove(activity);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration update) {
        if (update.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(update);
    }
}
