/*
 * Holds fixed string keys for user data, grouped under the nested User class; it has no behavior
 * and needs no setup.
 */
package com.evrotor.base;

public class AppConst {

    public final static class User {
        public final static String LANG = "lang";


        public final static String ID = "id";
        public final static String UID = "uid";
        public final static String USERNAME = "username";
        public final static String TOKEN = "token";
        public final static String LOGINNUM = "loginnum";
        public final static String PHONE = "phone";

    }

}
