/*
 * Holds a reply with err_msg, an int errno, and a result carrying an overall balance and a list of
 * accounts. Each account has address, pictureurl, cny_price, symbol_cn, symbol and amount. The
 * result shape matches WalletHomeCgiBean's, but each account adds cny_price, and the class binds
 * by raw field names instead of @SerializedName.
 */
package com.evrotor.cgibean;

import java.util.List;

public class PropertypageBean {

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
        /**
         * Nothing here ties balance to the account list, so each is read separately and they may
         * disagree.
         */
        private String balance;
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
            private String address;
            private String pictureurl;
            /**
             * cny_price and amount are both text. A per-account value has to be computed by the
             * caller after parsing, for example amount "2" times cny_price "3.5" gives 7.
             */
            private String cny_price;
            private String symbol_cn;
            private String symbol;
            private String amount;

            public String getAddress() {
                return address;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getCny_price() {
                return cny_price;
            }

            public String getSymbol_cn() {
                return symbol_cn;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getAmount() {
                return amount;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public void setCny_price(String cny_price) {
                this.cny_price = cny_price;
            }

            public void setSymbol_cn(String symbol_cn) {
                this.symbol_cn = symbol_cn;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
