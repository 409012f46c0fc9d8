/*
 * Binds a reply whose result is a list of entries through Gson's @SerializedName. Each entry holds
 * amount, create_time, payment, price, status, two single links (url0, url1) and a urlList array.
 * errno is an int and reads 0 when absent. Every accessor passes its reference through unchanged,
 * with no copying or validation.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStateBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;
    @SerializedName("result")
    private List<ResultBean> result;

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * amount and price are both strings. Multiplying them, for example "2" and "3.5" to give
         * 7, requires parsing each one first.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("payment")
        private String payment;
        @SerializedName("price")
        private String price;
        /**
         * status is free text here. No set of allowed values is enforced, so any comparison must
         * match the server's exact string.
         */
        @SerializedName("status")
        private String status;
        /**
         * url0 and url1 are bound from keys separate from urlList, and this class does not derive
         * one form from the other. A reply may fill either form or both, independently.
         */
        @SerializedName("url0")
        private String url0;
        @SerializedName("url1")
        private String url1;
        /**
         * An empty JSON array gives an empty list and a missing key gives null. getUrlList returns
         * the stored list, not a copy.
         */
        @SerializedName("urlList")
        private List<String> urlList;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayment() {
            return payment;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl0() {
            return url0;
        }

        public String getUrl1() {
            return url1;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl0(String url0) {
            this.url0 = url0;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }
    }
}
