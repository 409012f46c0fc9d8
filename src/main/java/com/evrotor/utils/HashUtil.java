/*
 * Reads the signed-in user's id and token from UserCache and turns them into a link query; the
 * private md5 helper produces the digest as hex text.
 */
package com.evrotor.utils;

import com.evrotor.data.UserCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网页链接的用户校验串
 */
public class HashUtil {

    /**
     * The query the H5 page URL gets: "?uid=ID&hash=MD5", MD5 being the lower-case hex MD5 of the
     * signed-in user's id followed by the token, so the page can tell the user without the token
     * being in the URL.
     */
    public static String HashStr() {
        String id = UserCache.getId();
        return "?uid=" + id + "&hash=" + md5(id + UserCache.getToken());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes each byte unsigned, so %02x writes exactly two digits; 16 bytes
                // give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both checked exceptions become an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
