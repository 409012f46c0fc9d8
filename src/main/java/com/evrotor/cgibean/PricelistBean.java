/*
 * Gson fills these fields by exact key name; each ResultBean row holds a coin's name, pic, price
 * and flow as text.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * Quotation list of Ini.PRICELIST; result is an array, null when the key is absent.
 */
public class PricelistBean {

    private String err_msg;
    /**
     * A missing errno key leaves this at 0.
     */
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

    public static class ResultBean {

        private String name;
        /**
         * A plain string; this bean neither loads nor validates it.
         */
        private String pic;
        private String price;
        private String flow;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getFlow() {
            return flow;
        }
    }
}
