/*
 * Holds a login reply: err_msg, an int errno, and a result with uid, phone and token, all as
 * Strings. Nothing here validates the values, and result is null when the reply has no result
 * object.
 */
package com.evrotor.cgibean;

/**
 * 登录返回实体类
 */

public class LoginBean {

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

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String uid;
        private String phone;
        /**
         * The token is kept as plain text on this object. Nothing here expires it or clears it.
         */
        private String token;

        public String getUid() {
            return uid;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
