/*
 * Holds a transfer-related reply: err_msg, an int errno, and a result with balance, fee and three
 * miner cost values (min, default, max). All amounts are Strings, so a range check of a chosen
 * cost against min and max needs parsing first.
 */
package com.evrotor.cgibean;

/**
 * 适配CGI接口转账获取数据的Bean类
 */

public class HometransBean {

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
        private String balance;
        private String fee;
        /**
         * The min, default and max costs are text. Compare them only after parsing, because as
         * strings "10" sorts before "9".
         */
        private String minerCostMin;
        private String minerCostDefault;
        private String minerCostMax;

        public String getBalance() {
            return balance;
        }

        public String getFee() {
            return fee;
        }

        public String getMinerCostMin() {
            return minerCostMin;
        }

        public String getMinerCostDefault() {
            return minerCostDefault;
        }

        public String getMinerCostMax() {
            return minerCostMax;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setMinerCostMin(String minerCostMin) {
            this.minerCostMin = minerCostMin;
        }

        public void setMinerCostDefault(String minerCostDefault) {
            this.minerCostDefault = minerCostDefault;
        }

        public void setMinerCostMax(String minerCostMax) {
            this.minerCostMax = minerCostMax;
        }
    }
}
