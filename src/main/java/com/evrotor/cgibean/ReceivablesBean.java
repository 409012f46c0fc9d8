/*
 * Holds a reply whose result carries a single address string, next to err_msg and an int errno.
 * The field names serve as the keys.
 */
package com.evrotor.cgibean;

/**
 * 生成币种或收款地址返回实体类
 */

public class ReceivablesBean {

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
        /**
         * This is null when the reply has no address, so check it before display or copying.
         */
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
