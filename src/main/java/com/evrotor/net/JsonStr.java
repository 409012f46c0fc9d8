/*
 * Builds the JSON text of the request headers from the cached member id, token and language, the
 * device type "2" and the app's version code. A JSONException is only printed, so whatever was
 * added before it is still returned.
 */
package com.evrotor.net;

import com.evrotor.base.MyApplication;
import com.evrotor.data.UserCache;
import com.evrotor.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成请求头json字符串
 */
public class JsonStr {
    private static final String TAG = "JsonStr";
    private static String device_type = "2";

    public static String headersStr() {
        JSONObject data = new JSONObject();
        try {

            data.put("member_id", "" + UserCache.getId());
            data.put("token", "" + UserCache.getToken());
            data.put("lang", UserCache.getLang());
            data.put("device_type", device_type);
            data.put("version", "" + PackageUtil.getVersionCode(MyApplication.getContext()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

}
