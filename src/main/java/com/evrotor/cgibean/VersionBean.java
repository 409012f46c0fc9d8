/*
 * Gson fills these fields by exact key name: errno, err_msg and a ResultBean with the APK url and
 * the server's versionCode.
 */
package com.evrotor.cgibean;

/**
 * Version check answer of Ini.VERSION: result.versionCode against the installed versionCode,
 * result.url the APK to download.
 */
public class VersionBean {

    private String err_msg;
    private int errno;
    private ResultBean result;

    public String getErr_msg() {
        return err_msg;
    }

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String url;
        /**
         * An int, so a missing key reads as 0 and never exceeds an installed versionCode.
         */
        private int versionCode;

        public String getUrl() {
            return url;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
