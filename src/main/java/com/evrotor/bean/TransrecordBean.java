/*
 * Gson binding for a reply with err_msg, errno and a result array of ResultBean transaction
 * records. Unlike the other err_msg/errno replies in this package, errno is declared as a String,
 * so status checks must compare text, for example "0".equals(getErrno()), rather than ints. All
 * record values are text as well.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransrecordBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * A JSON number such as 0 is stored as the text "0", and a missing key leaves null. Comparing
     * with the literal on the left avoids a NullPointerException.
     */
    @SerializedName("errno")
    private String errno;
    @SerializedName("result")
    private List<ResultBean> result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record per array element, kept in the order the JSON lists them.
     */
    public static class ResultBean {

        @SerializedName("id")
        private String id;
        @SerializedName("outAddress")
        private String outAddress;
        @SerializedName("txcode")
        private String txcode;
        @SerializedName("inputAddress")
        private String inputAddress;
        @SerializedName("amount")
        private String amount;
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("txtime")
        private String txtime;
        /**
         * This is text, not a count, so ordering by it needs Integer.parseInt or similar, because
         * string order ranks "10" before "9".
         */
        @SerializedName("confirmations")
        private String confirmations;

        public String getAmount() {
            return amount;
        }

        public String getConfirmations() {
            return confirmations;
        }

        public String getId() {
            return id;
        }

        public String getInputAddress() {
            return inputAddress;
        }

        public String getOutAddress() {
            return outAddress;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTxcode() {
            return txcode;
        }

        public String getTxtime() {
            return txtime;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setConfirmations(String confirmations) {
            this.confirmations = confirmations;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInputAddress(String inputAddress) {
            this.inputAddress = inputAddress;
        }

        public void setOutAddress(String outAddress) {
            this.outAddress = outAddress;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTxcode(String txcode) {
            this.txcode = txcode;
        }

        public void setTxtime(String txtime) {
            this.txtime = txtime;
        }
    }
}
