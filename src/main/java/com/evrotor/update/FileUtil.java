/*
 * Returns what follows the last '/' of a URL; with no '/' in the string the whole string comes
 * back.
 */
package com.evrotor.update;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * The file name at the end of a URL: "http://host/apk/app.apk" gives "app.apk".
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
