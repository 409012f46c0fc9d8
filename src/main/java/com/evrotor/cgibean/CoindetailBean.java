/*
 * Holds the reply for one coin's detail view: err_msg and an int errno at the top, and a result
 * with balance, balance_cny, symbol and a transaction list. The class has no mapping annotations,
 * so a name-based JSON mapper binds keys to these exact field names, underscores and case
 * included. Every value except errno is a String, which leaves parsing and formatting of amounts
 * and times to the caller.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * 币种详情 一般接口返回值
 */

public class CoindetailBean {

    private String err_msg;
    /**
     * As a primitive int, errno stays 0 if nothing sets it, so a missing errno cannot be told
     * apart from an errno of 0.
     */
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
        private String balance_cny;
        private String symbol;
        /**
         * This may be null rather than empty when no list is supplied, so iterate only after a
         * null check.
         */
        private List<TxListBean> txList;

        public String getBalance() {
            return balance;
        }

        public String getBalance_cny() {
            return balance_cny;
        }

        public String getSymbol() {
            return symbol;
        }

        public List<TxListBean> getTxList() {
            return txList;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalance_cny(String balance_cny) {
            this.balance_cny = balance_cny;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTxList(List<TxListBean> txList) {
            this.txList = txList;
        }

        /**
         * One transaction row. txType and state are free-form strings here, so any mapping of them
         * to labels or icons is left to the caller.
         */
        public static class TxListBean {
            private String id;
            private String amount;
            private String txType;
            private String state;
            private String time;

            public String getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getTxType() {
                return txType;
            }

            public String getState() {
                return state;
            }

            public String getTime() {
                return time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setTxType(String txType) {
                this.txType = txType;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
