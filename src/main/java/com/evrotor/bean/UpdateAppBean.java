/*
 * Gson maps the update check answer onto errno and a ResultBean with the download url and the
 * server's versionCode.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Version check answer of Contacts.UPDATEAPP_URL. result.versionCode is compared with the
 * installed versionCode, and result.url is the APK that is downloaded when it is greater.
 */
public class UpdateAppBean {

    @SerializedName("errno")
    private int errno;
    @SerializedName("result")
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("url")
        private String url;
        /**
         * An int, so a missing key reads as 0, which is never greater than a positive installed
         * versionCode, and no download follows.
         */
        @SerializedName("versionCode")
        private int versionCode;

        public String getUrl() {
            return url;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
