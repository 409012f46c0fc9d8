/*
 * onStartCommand hands the apk_url extra to a new thread that streams the response body to a file,
 * while report posts each progress, finish or error callback to the main thread. The static
 * DownApk listener must be set through setDownApk before the service starts, and every instance
 * shares it. onDestroy raises the stopped flag, which both ends the copy loop at its next chunk
 * and makes report drop callbacks still queued.
 */
package com.evrotor.update;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evrotor.utils.LogCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包: downloads the "apk_url" extra to external storage
 * download/FileUtil.getNameFromUrl(url) and reports progress, the end and errors to the
 * registered DownApk on the main thread. Stopping the service stops the download quietly.
 */
public class DownAPKService extends Service {
    private static final String TAG = "DownAPKService";

    private static DownApk downApk;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because onDestroy writes it on the main thread while the download thread reads it
     * in the loop.
     */
    private volatile boolean stopped;

    public static void setDownApk(DownApk listener) {
        downApk = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extra gives a null url, which fails inside download's try and
        // is reported as an error.
        final String url = intent == null ? null : intent.getStringExtra("apk_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    private void download(String url) {
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory(), "download/" + FileUtil.getNameFromUrl(url));
            file.getParentFile().mkdirs();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    // A non-success status goes to the catch, which deletes the file and reports
                    // an error.
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and the total > 0 test then
                // skips all progress reports.
                long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (stopped) {
                            // Returns without any callback; the finally blocks still close the
                            // file stream and the response.
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        // Reports only when the whole percent changes. For example, with total
                        // 2,000,000 and done 30,000 it sends 1, so at most 101 posts are made.
                        if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                            lastPercent = (int) (done * 100 / total);
                            final int percent = lastPercent;
                            report(new Runnable() {
                                @Override
                                public void run() {
                                    downApk.onDownloading(percent);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            report(new Runnable() {
                @Override
                public void run() {
                    downApk.onDownFinsh();
                }
            });
        } catch (Exception e) {
            LogCat.e(TAG, "下载失败 " + e);
            if (file != null) {
                // The partial file is removed so a broken APK is not left in the download folder.
                file.delete();
            }
            report(new Runnable() {
                @Override
                public void run() {
                    downApk.onDownErrors();
                }
            });
        }
    }

    /**
     * Runs the callback on the main thread, unless the service was stopped or nobody listens.
     */
    private void report(final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && downApk != null) {
                    callback.run();
                }
            }
        });
    }

    public interface DownApk {
        void onDownloading(int progress);

        void onDownFinsh();

        void onDownErrors();
    }
}
