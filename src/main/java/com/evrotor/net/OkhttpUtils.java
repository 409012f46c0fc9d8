/*
 * Sends asynchronous HTTP requests with OkHttp and hands each outcome back through RequestCallBack
 * on the thread of a shared Handler. There are four entry points: a form POST, a plain GET, a JSON
 * POST and a multipart file upload. Each one builds its own client with fixed timeouts and
 * enqueues one call. On the worker thread it then reads the whole response body as a string. A
 * failed body read is sent down the same failure path as a network error, so a request ends in
 * either onFailure or onResponse. Exceptions thrown by a caller's onResponse are caught and
 * printed; those from onFailure are not.
 */
package com.evrotor.net;

import android.os.Handler;

import com.evrotor.utils.LogCat;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpUtils {
    /**
     * Eager singleton returned by getInstance; the request methods are static and use none of its
     * fields, so calling them through the instance or through the class behaves the same.
     */
    private static OkhttpUtils okHttpUtils = new OkhttpUtils();
    /**
     * Content type of postJson bodies; the charset tells the server how the string was turned into
     * bytes.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created when the class is loaded, so it is bound to the Looper of the thread that first
     * touches OkhttpUtils; that thread must have a Looper, and every RequestCallBack method runs
     * on it.
     */
    private static Handler handler = new Handler();

    private OkhttpUtils() {
    }

    public static OkhttpUtils getInstance() {
        return okHttpUtils;
    }

    /**
     * Declared type of every file part sent by postImg, whatever the file actually holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * RequestCallBack 请求返回接口
     */
    public interface RequestCallBack {
        /**
         * Runs on the handler's thread for a network error, timeout or cancelled call, and also
         * when the body could not be read.
         */
        void onFailure(Call call, IOException e);

        /**
         * Gets the full response body text on the handler's thread; anything it throws is caught
         * and printed rather than passed on.
         */
        void onResponse(String rep);
    }

    /**
     * 表单Post请求
     *
     * @param Act             一般是界面名
     * @param url:            接口地址
     * @param map:            Map参数 map
     * @param requestCallBack :           接口返回的数据处理
     */

    public static void postFromDate(final String Act, String url, Map<String, ?> map, final RequestCallBack requestCallBack) {
        // Each call gets a new client with 20-second connect, read and write limits.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        //添加表单集合到builder中
        FormBody.Builder formbuilder = new FormBody.Builder();
        // A null map sends an empty form. Every value must be non-null because it becomes a field
        // through toString(). Fields follow the map's iteration order, so {symbol=BTC, txType=1}
        // may be sent as symbol=BTC&txType=1, URL-encoded.
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                //token不写入日志
                LogCat.e("postFromDate", entry.getKey() + ":" + ("token".equals(entry.getKey()) ? "***" : entry.getValue()));
                formbuilder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        LogCat.e("OkhttpUtils", "url=" + url);
        // Only the key set is logged on this line, so the token value does not appear here either.
        LogCat.e("OkhttpUtils", "json=" + (map == null ? null : map.keySet()));
        RequestBody body = formbuilder.build();

        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //建立请求
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and the callback runs later on an OkHttp worker thread, which is
        // why each result is posted through handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                // The caller's onFailure runs on the handler thread first; the failure is then
                // logged under the Act tag.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure(call, e);
                        LogCat.e("result", Act + ".onFailure............请求失败......" + e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, because string() does blocking I/O. It is
                // read whatever the HTTP status, so error pages also reach onResponse. A body cut
                // off or timed out goes to onFailure, so the caller hears back either way.
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    // This calls the anonymous Callback's own onFailure above, not the caller's,
                    // so the report still hops to the handler thread.
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogCat.e("result", Act + ".onResponse......" + result);
                        // Wrapping the caller's code keeps an error in its parsing from escaping
                        // the posted Runnable into the looper.
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //异步Get请求
    public static void getJson(final String Act, String url, final RequestCallBack requestCallBack) {
        // Same client settings as postFromDate; the request below sets no method, so OkHttp sends
        // a GET without a body.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .build();
        //建立请求
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Unlike the POST paths, the exception is not printed here; only the log line
                // after the callback records it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure(call, e);
                        LogCat.e("result", Act + ".onFailure.................." + e.toString());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The body is not logged on success, unlike the two POST methods.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //异步Post请求
    public static void postJson(final String Act, String url, String json, final RequestCallBack requestCallBack) {
        // The url and the JSON text are logged back to back with no separator.
        LogCat.e("json", Act + "...jsonstr...." + url + json);
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // The string is sent as given, under the JSON media type; nothing checks that it parses.
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //建立请求
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure(call, e);
                        LogCat.e("result", Act + ".onFailure............请求失败......" + e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogCat.e("result", Act + ".onResponse..result...." + result);
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //向服务器提交图片（File形式）
    public static void postImg(String url, Map<String, String> map, String key, List<File> fileList, final RequestCallBack requestCallBack) {
        // Uploads get 60-second connect, read and write limits, three times those of the other
        // methods.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder mbodyBuilder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, where each field and file is its own part.
        mbodyBuilder.setType(MultipartBody.FORM);

        // Text fields are added first and files after them, so the parts appear in that order in
        // the body.
        if (map != null) {
            for (String keyStr : map.keySet()) {
                mbodyBuilder.addFormDataPart(keyStr, map.get(keyStr));
            }
        }
        if (fileList != null) {
            for (File file : fileList) {
                // All files share the one field name key, and each part carries its own file name:
                // for a.png and b.png the body has two parts named key. A null fileList sends the
                // text fields only.
                mbodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody multipartBody = mbodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(multipartBody);
        Call call = mOkHttpClient.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No log line is written on this path; only the stack trace above records
                        // the error.
                        requestCallBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
