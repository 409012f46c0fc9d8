/*
 * Gson fills these fields by exact key name, and the single ResultBean type holds the union of
 * both order lists' columns. Whichever list is parsed, the keys it lacks leave their fields null,
 * so a reader must use the getters of the list it asked for.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * Contract orders. The rows of Ini.ORDERLIST carry title, state, count, price and totalprice;
 * those of Contacts.ORDERLIST carry orderId, status (nonpayment, waiting, ok or cancel), price,
 * payment and amount. One row type serves both lists.
 */
public class OrderlistBean {

    private String err_msg;
    private int errno;
    /**
     * Null when the answer has no result key.
     */
    private List<ResultBean> result;

    public String getErr_msg() {
        return err_msg;
    }

    /**
     * The same err_msg under the name FragmentContract reads.
     */
    public String getErrMsg() {
        return err_msg;
    }

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * These five fields come from one list's rows; price is filled by both lists.
         */
        private String title;
        private String state;
        private String count;
        private String price;
        private String totalprice;
        /**
         * From here on the fields belong to the other list's rows; status holds a word, not a
         * number.
         */
        private String orderId;
        private String status;
        private String payment;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getState() {
            return state;
        }

        public String getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getPayment() {
            return payment;
        }

        public String getAmount() {
            return amount;
        }
    }
}
