/*
 * Carries a JSON reply whose result is a list of records, each holding amount, confirmations, id,
 * input and output addresses, a picture link, sign, symbol, txcode and txtime, all as strings.
 * Unlike the annotated beans in this package, no field has @SerializedName. A reflection-based
 * mapper such as Gson therefore fills each field only when its key matches the Java field name
 * exactly, for example err_msg or inputAddress. Getters and setters pass references straight
 * through without checks or copies.
 */
package com.evrotor.bean;

import java.util.List;

public class HomeRecordBean {

    /**
     * The field keeps the snake_case spelling because its name doubles as the JSON key. Renaming
     * it to errMsg without adding an annotation would stop err_msg from binding.
     */
    private String err_msg;
    private String errno;
    private List<ResultBean> result;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Every value is text, including amount and confirmations. A count such as "6" must be parsed
     * before any numeric comparison.
     */
    public static class ResultBean {

        private String amount;
        private String confirmations;
        private String id;
        /**
         * inputAddress and outAddress are camelCase, so the incoming keys must be camelCase too
         * for these fields to fill.
         */
        private String inputAddress;
        private String outAddress;
        private String pictureurl;
        private String sign;
        private String symbol;
        private String txcode;
        private String txtime;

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

        public String getPictureurl() {
            return pictureurl;
        }

        public String getSign() {
            return sign;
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

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public void setSign(String sign) {
            this.sign = sign;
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
