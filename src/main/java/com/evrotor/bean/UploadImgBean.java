/*
 * Gson binding for a reply with err_msg, an int errno and result as a plain list of strings. The
 * errno and result fields are declared after their accessors, which Java and Gson both accept.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadImgBean {
    @SerializedName("err_msg")
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    @SerializedName("errno")
    private int errno;

    @SerializedName("result")
    private List<String> result;
}
