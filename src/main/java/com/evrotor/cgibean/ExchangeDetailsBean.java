/*
 * Holds a reply with the same envelope shape as ExchangeBean (err_msg, an int errno and a list
 * result). Here each entry carries name, cny, price and ff as Strings. The field names are used as
 * they stand, so they must match the reply's keys.
 */
package com.evrotor.cgibean;

import java.util.List;

public class ExchangeDetailsBean {

    private String err_msg;
    private int errno;
    private List<ResultBean> result;

    public String getErr_msg() {
        return err_msg;
    }

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * price and cny are text, so callers parse them before sorting or summing. A missing key
     * leaves the field null.
     */
    public static class ResultBean {
        private String name;
        private String cny;
        private String price;
        private String ff;

        public String getName() {
            return name;
        }

        public String getCny() {
            return cny;
        }

        public String getPrice() {
            return price;
        }

        public String getFf() {
            return ff;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCny(String cny) {
            this.cny = cny;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setFf(String ff) {
            this.ff = ff;
        }
    }
}
