/*
 * Binds a reply with err_msg, errno and a result object holding id, mobile, token and username,
 * all strings mapped through Gson's @SerializedName. Because errno is a String here, checks
 * against it need equals rather than an int comparison. The bean only stores what is parsed and
 * neither validates nor transforms any value.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

public class LoginCgiBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private String errno;
    @SerializedName("result")
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        @SerializedName("id")
        private String id;
        @SerializedName("mobile")
        private String mobile;
        /**
         * The token is held as plain text for as long as this object lives. Nothing in this class
         * clears or masks it.
         */
        @SerializedName("token")
        private String token;
        @SerializedName("username")
        private String username;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
