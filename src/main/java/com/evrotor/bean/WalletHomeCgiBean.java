/*
 * Binds a CGI-style JSON reply through Gson @SerializedName keys. The top level has an err_msg and
 * errno, and a result object holds an overall balance and a list of per-coin accounts. Each
 * account carries address, symbol, symbol_cn, amount and pictureurl, all as Strings. Unlike the
 * cgibean classes, errno here is a String. Gson reads a numeric errno into it as its text, so
 * callers must compare it as text, for example errno "0" rather than 0.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 适配CGI接口的首页数据bean类
 */

public class WalletHomeCgiBean {

    /**
     * The Java name errMsg differs from the key err_msg, so this field fills only because of the
     * annotation.
     */
    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private String errno;
    @SerializedName("result")
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This is null when the reply has no "result" key. balance is text, so callers parse it before
     * arithmetic.
     */
    public static class ResultBean {
        @SerializedName("balance")
        private String balance;
        @SerializedName("account")
        private List<AccountBean> account;

        public String getBalance() {
            return balance;
        }

        public List<AccountBean> getAccount() {
            return account;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setAccount(List<AccountBean> account) {
            this.account = account;
        }

        public static class AccountBean {
            @SerializedName("address")
            private String address;
            @SerializedName("symbol")
            private String symbol;
            @SerializedName("symbol_cn")
            private String symbolCn;
            @SerializedName("amount")
            private String amount;
            /**
             * The field keeps the JSON spelling as its Java name, so its accessors are
             * getPictureurl and setPictureurl rather than camel-cased forms.
             */
            @SerializedName("pictureurl")
            private String pictureurl;

            public String getAddress() {
                return address;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getSymbolCn() {
                return symbolCn;
            }

            public String getAmount() {
                return amount;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setSymbolCn(String symbolCn) {
                this.symbolCn = symbolCn;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }
        }
    }
}
