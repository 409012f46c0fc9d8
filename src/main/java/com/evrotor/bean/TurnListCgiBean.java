/*
 * Holds a reply with err_msg, errno and a single result object rather than a list. Its ResultBean
 * gives a symbol, an address, balance figures, fee and miner cost limits, together with a txList
 * of TxListBean rows. No @SerializedName annotations are used, so a mapper that binds JSON keys to
 * field names sees the names exactly as written, underscores included. Every value, errno among
 * them, is a String.
 */
package com.evrotor.bean;

import java.util.List;

public class TurnListCgiBean {

    /**
     * With no annotation, a field-name mapper matches this field to the key err_msg only while the
     * name stays as written; the accessors keep the underscore too.
     */
    private String err_msg;
    private String errno;
    /**
     * A single object, unlike the result lists of the other replies in this package, so a JSON
     * array under this key would not fit this type.
     */
    private ResultBean result;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String symbol;
        private String address;
        /**
         * Here decimal and precision are two separate texts, and this class applies neither of
         * them to the balance or amount texts.
         */
        private String decimal;
        private String confirmation;
        private String precision;
        private String balance;
        /**
         * Sent alongside balance and not computed from it.
         */
        private String balance_cny;
        private String fee;
        /**
         * minerCostMin, minerCostMax and minerCostDefault are stored as sent, and nothing here
         * checks that the default lies between the bounds. After parsing, min 0.0001, max 0.01 and
         * default 0.001 satisfy min <= default <= max, but the class would hold any other triple
         * just as readily.
         */
        private String minerCostMax;
        private String minerCostMin;
        private String minerCostDefault;
        private List<TxListBean> txList;

        public String getAddress() {
            return address;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance_cny() {
            return balance_cny;
        }

        public String getConfirmation() {
            return confirmation;
        }

        public String getDecimal() {
            return decimal;
        }

        public String getFee() {
            return fee;
        }

        public String getPrecision() {
            return precision;
        }

        public String getSymbol() {
            return symbol;
        }

        public List<TxListBean> getTxList() {
            return txList;
        }

        public String getMinerCostDefault() {
            return minerCostDefault;
        }

        public String getMinerCostMax() {
            return minerCostMax;
        }

        public String getMinerCostMin() {
            return minerCostMin;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalance_cny(String balance_cny) {
            this.balance_cny = balance_cny;
        }

        public void setConfirmation(String confirmation) {
            this.confirmation = confirmation;
        }

        public void setDecimal(String decimal) {
            this.decimal = decimal;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setMinerCostDefault(String minerCostDefault) {
            this.minerCostDefault = minerCostDefault;
        }

        public void setMinerCostMax(String minerCostMax) {
            this.minerCostMax = minerCostMax;
        }

        public void setMinerCostMin(String minerCostMin) {
            this.minerCostMin = minerCostMin;
        }

        public void setPrecision(String precision) {
            this.precision = precision;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTxList(List<TxListBean> txList) {
            this.txList = txList;
        }

        /**
         * One row of txList. Compared with TurnListBean's TxlistBean it adds outAddress and sign,
         * and the two row types are unrelated classes, so code handling both must convert between
         * them explicitly.
         */
        public static class TxListBean {

            private String id;
            private String outAddress;
            private String amount;
            private String txcode;
            private String txtime;
            private String confirmations;
            private String txType;
            /**
             * Kept as opaque text; nothing here reads or checks it.
             */
            private String sign;

            public String getAmount() {
                return amount;
            }

            public String getConfirmations() {
                return confirmations;
            }

            public String getId() {
                return id;
            }

            public String getOutAddress() {
                return outAddress;
            }

            public String getSign() {
                return sign;
            }

            public String getTxType() {
                return txType;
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

            public void setOutAddress(String outAddress) {
                this.outAddress = outAddress;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setTxType(String txType) {
                this.txType = txType;
            }

            public void setTxcode(String txcode) {
                this.txcode = txcode;
            }

            public void setTxtime(String txtime) {
                this.txtime = txtime;
            }
        }
    }
}
