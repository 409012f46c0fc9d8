/*
 * Holds one response made of an error number, an error message and a nested record of a single
 * transfer. The record covers amount, sender and receiver addresses, block and transaction
 * numbers, state, symbol, miner cost and times, and every one of these is a String. Values are
 * only stored and returned through plain getters and setters, with no checks. Nothing here parses
 * or converts them, so callers must turn amounts or times into numbers themselves.
 */
package com.evrotor.cgibean;

public class TransrecordBean {

    /**
     * Stays null until setErr_msg is called, and nothing here keeps it consistent with errno.
     */
    private String err_msg;
    /**
     * Primitive, so it reads 0 when never set, and a reader cannot tell an explicit 0 from a
     * missing value.
     */
    private int errno;
    /**
     * Null until setResult is called, so callers of getResult must handle a response that carries
     * no record.
     */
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

    /**
     * Static nested, so it can be created without an outer instance; each field stays null until
     * its setter runs.
     */
    public static class ResultBean {

        private String amount;
        private String blockHeight;
        private String blockTime;
        private String fromAddress;
        private String minerCost;
        private String state;
        private String symbol;
        private String toAddress;
        private String txBlockNo;
        private String txNo;
        private String txtime;

        public String getAmount() {
            return amount;
        }

        public String getBlockHeight() {
            return blockHeight;
        }

        public String getBlockTime() {
            return blockTime;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public String getMinerCost() {
            return minerCost;
        }

        public String getState() {
            return state;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getToAddress() {
            return toAddress;
        }

        public String getTxBlockNo() {
            return txBlockNo;
        }

        public String getTxNo() {
            return txNo;
        }

        public String getTxtime() {
            return txtime;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBlockHeight(String blockHeight) {
            this.blockHeight = blockHeight;
        }

        public void setBlockTime(String blockTime) {
            this.blockTime = blockTime;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public void setMinerCost(String minerCost) {
            this.minerCost = minerCost;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }

        public void setTxBlockNo(String txBlockNo) {
            this.txBlockNo = txBlockNo;
        }

        public void setTxNo(String txNo) {
            this.txNo = txNo;
        }

        public void setTxtime(String txtime) {
            this.txtime = txtime;
        }


    }
}
