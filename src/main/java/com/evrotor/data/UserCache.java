/*
 * Static accessors over the SpUtils key-value store for the logged-in user's id, phone, name and
 * token, plus a login counter and a language setting. Each call looks up
 * SpUtils.getInstance(SpUtils.getContext()) again and reads or writes one key. When a key is
 * absent, string readers return "", the counter returns 0 and the language returns "cn".
 */
package com.evrotor.data;

import com.evrotor.utils.SpUtils;

public class UserCache {
    /**
     * 保存用户登录数据
     *
     * @param id       id
     * @param phone    phone
     * @param username 用户名
     * @param token   token
     */
    public static void save(String id, String phone, String username, String token) {
        // The same id goes under both "id" and "uid", so getId and getUid return the same value
        // after save.
        SpUtils.getInstance(SpUtils.getContext()).putString("id", id);
        SpUtils.getInstance(SpUtils.getContext()).putString("uid", id);
        SpUtils.getInstance(SpUtils.getContext()).putString("phone", phone);
        SpUtils.getInstance(SpUtils.getContext()).putString("username", username);
        SpUtils.getInstance(SpUtils.getContext()).putString("token", token);
    }

    public static String getId() {
        return SpUtils.getInstance(SpUtils.getContext()).getString("id", "");
    }

    public static String getUid() {
        return SpUtils.getInstance(SpUtils.getContext()).getString("uid", "");
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        return SpUtils.getInstance(SpUtils.getContext()).getString("phone", "");
    }

    /**
     * 获取用户名
     */
    public static String getUsername() {
        return SpUtils.getInstance(SpUtils.getContext()).getString("username", "");
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return SpUtils.getInstance(SpUtils.getContext()).getString("token", "");
    }

    /**
     * Removes four keys but not "phone" or "loginnum", so getPhone and getLoginNum still return
     * their stored values after clear.
     */
    public static void clear() {
        SpUtils.getInstance(SpUtils.getContext()).remove("id");
        SpUtils.getInstance(SpUtils.getContext()).remove("uid");
        SpUtils.getInstance(SpUtils.getContext()).remove("username");
        SpUtils.getInstance(SpUtils.getContext()).remove("token");
    }

    public static void setLoginNum(int num) {
        SpUtils.getInstance(SpUtils.getContext()).putInt("loginnum", num);
    }

    public static int getLoginNum() {
        return SpUtils.getInstance(SpUtils.getContext()).getInt("loginnum", 0);
    }

    /**
     * 获取语言
     */
    public static String getLang() {
        // Nothing here writes "lang", so this returns "cn" unless other code stores that key.
        return SpUtils.getInstance(SpUtils.getContext()).getString("lang", "cn");
    }
}
