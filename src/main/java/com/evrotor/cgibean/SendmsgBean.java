/*
 * Holds only err_msg and an int errno, with no result object, so these two values are all a caller
 * gets back.
 */
package com.evrotor.cgibean;

/**
 * 发送验证码返回实体类
 */

public class SendmsgBean {

    private String err_msg;
    private int errno;

    public String getErr_msg() {
        return err_msg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
