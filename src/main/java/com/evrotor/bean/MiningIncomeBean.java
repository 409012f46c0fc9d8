/*
 * Binds a reply whose result is a list of entries with address, amount, createTime, end and txid,
 * all strings, through Gson's @SerializedName. errno is an int, so Gson leaves it at 0 when the
 * key is absent. Getters return the stored references and setters replace them without checks or
 * copies, so an amount such as "0.001" stays text until a caller converts it.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningIncomeBean {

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

        @SerializedName("address")
        private String address;
        @SerializedName("amount")
        private String amount;
        /**
         * createTime is camelCase on the wire, unlike the create_time key in OrderStateBean, so
         * the two beans cannot share a field mapping for it.
         */
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("end")
        private String end;
        @SerializedName("txid")
        private String txid;

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEnd() {
            return end;
        }

        public String getTxid() {
            return txid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setTxid(String txid) {
            this.txid = txid;
        }
    }
}
