/*
 * Gson fills these fields from the JSON answer of a contract purchase, matching each one by its
 * serialized name. There are no setters, so the object is only filled by parsing and then read.
 * price, amount and payment stay text, so any sum over them must parse them first.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The order made by Contacts.CONTRACTBUY; result is a single object, null when absent.
 */
public class ContractBuyBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * An answer without errno leaves this int at 0.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("result")
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("order_num")
        private String orderNum;
        @SerializedName("price")
        private String price;
        @SerializedName("amount")
        private String amount;
        @SerializedName("payment")
        private String payment;

        public String getOrderNum() {
            return orderNum;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayment() {
            return payment;
        }
    }
}
