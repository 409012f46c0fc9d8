/*
 * Holds a registration reply: err_msg, an int errno, and a result with one flag string. The field
 * names act as the keys for a name-based mapper.
 */
package com.evrotor.cgibean;

/**
 * 注册返回实体类
 */

public class RegisterBean {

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
         * flag is a String, not a boolean, so callers compare it as text. It is null when the key
         * is absent.
         */
        private String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
