/*
 * Gson binding for a status-only reply holding err_msg and an int errno; it has the same shape as
 * SendSmsCgiBean but is a separate type.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

public class TurnMoneyBean {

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
