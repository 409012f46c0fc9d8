/*
 * Gson binding for a status-only reply: err_msg text and an integer errno, which reads as 0 when
 * the key is missing.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

public class SendSmsCgiBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
