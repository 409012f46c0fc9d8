/*
 * Carries just err_msg and an int errno, the same shape as SendmsgBean. An unset errno reads 0.
 */
package com.evrotor.cgibean;

public class TransferBean {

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
