/*
 * Holds a transaction history reply: err_msg, an int errno, and a list of rows. Each row has id,
 * trans_amount, trans_state, trans_time, pictureurl, trans_symbol and txType, all as text. The
 * field names are the keys for a name-based mapper, so the mixed styles must stay exactly as
 * written: trans_ prefixes beside camel-case txType.
 */
package com.evrotor.cgibean;

import java.util.List;

public class TranshistoryBean {

    private String err_msg;
    private int errno;
    /**
     * This is null or empty when there is no history, so check it before indexing.
     */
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

    public static class ResultBean {
        private String id;
        private String trans_amount;
        private String trans_state;
        /**
         * trans_time is raw text. Ordering rows by time needs parsing unless the text format
         * happens to sort correctly as strings.
         */
        private String trans_time;
        private String pictureurl;
        private String trans_symbol;
        /**
         * This is camel-case txType, unlike HomePageBean's txtype. Under name matching, one JSON
         * key cannot fill both fields.
         */
        private String txType;

        public String getId() {
            return id;
        }

        public String getTrans_amount() {
            return trans_amount;
        }

        public String getTrans_state() {
            return trans_state;
        }

        public String getTrans_time() {
            return trans_time;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getTrans_symbol() {
            return trans_symbol;
        }

        public String getTxType() {
            return txType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTrans_amount(String trans_amount) {
            this.trans_amount = trans_amount;
        }

        public void setTrans_state(String trans_state) {
            this.trans_state = trans_state;
        }

        public void setTrans_time(String trans_time) {
            this.trans_time = trans_time;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public void setTrans_symbol(String trans_symbol) {
            this.trans_symbol = trans_symbol;
        }

        public void setTxType(String txType) {
            this.txType = txType;
        }
    }
}
