/*
 * Gson binding for a reply wrapped in msg, code, headers, data, url and timestamp, where data
 * nests an AccountBean, a PageBean, a txlist of TxlistBean rows and a price text. Parsing runs
 * top-down: Gson builds DataBean from the data object and then each nested bean from its own key,
 * leaving any missing part null. Only PageBean uses ints; every other value, including code and
 * all amounts, is a String and must be parsed before arithmetic.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TurnListBean {

    @SerializedName("msg")
    private String msg;
    /**
     * A text status, so checks must compare strings; a missing key leaves null.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("headers")
    private HeadersBean headers;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("url")
    private String url;
    @SerializedName("timestamp")
    private String timestamp;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public HeadersBean getHeaders() {
        return headers;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setHeaders(HeadersBean headers) {
        this.headers = headers;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Has the same shape as SendSmsBean.HeadersBean but is a distinct type, so the two cannot be
     * assigned to each other, and a change to one does not reach the other.
     */
    public static class HeadersBean {

        @SerializedName("token")
        private String token;
        @SerializedName("member_id")
        private String memberId;

        public String getMemberId() {
            return memberId;
        }

        public String getToken() {
            return token;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class DataBean {

        @SerializedName("account")
        private AccountBean account;
        @SerializedName("page")
        private PageBean page;
        /**
         * DataBean.price and AccountBean.price come from keys at different levels and are read
         * independently; nothing here keeps them equal.
         */
        @SerializedName("price")
        private String price;
        /**
         * A missing key gives null and an empty array gives an empty list, so both must be handled
         * before any loop or adapter uses it.
         */
        @SerializedName("txlist")
        private List<TxlistBean> txlist;

        public AccountBean getAccount() {
            return account;
        }

        public PageBean getPage() {
            return page;
        }

        public String getPrice() {
            return price;
        }

        public List<TxlistBean> getTxlist() {
            return txlist;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTxlist(List<TxlistBean> txlist) {
            this.txlist = txlist;
        }

        /**
         * All six values, including amount, fee and cny, are separate texts from the account
         * object. No field is computed from another, so cny is whatever the server sent, not
         * amount times price.
         */
        public static class AccountBean {

            @SerializedName("address")
            private String address;
            @SerializedName("amount")
            private String amount;
            @SerializedName("coin")
            private String coin;
            @SerializedName("price")
            private String price;
            @SerializedName("cny")
            private String cny;
            @SerializedName("fee")
            private String fee;

            public String getAddress() {
                return address;
            }

            public String getAmount() {
                return amount;
            }

            public String getCny() {
                return cny;
            }

            public String getCoin() {
                return coin;
            }

            public String getFee() {
                return fee;
            }

            public String getPrice() {
                return price;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCny(String cny) {
                this.cny = cny;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Paging counters parsed as ints, where a missing key reads as 0. A page count derived
         * from total and listRow must therefore guard against listRow being 0. For example, total
         * 45 with listRow 20 gives (45 + 20 - 1) / 20 = 3 pages.
         */
        public static class PageBean {

            @SerializedName("total")
            private int total;
            @SerializedName("listRow")
            private int listRow;
            /**
             * Taken as sent; this class does not check it against total or listRow.
             */
            @SerializedName("currpage")
            private int currpage;

            public int getCurrpage() {
                return currpage;
            }

            public int getListRow() {
                return listRow;
            }

            public int getTotal() {
                return total;
            }

            public void setCurrpage(int currpage) {
                this.currpage = currpage;
            }

            public void setListRow(int listRow) {
                this.listRow = listRow;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * One transaction row. Here txType is free text with no fixed set of values enforced, and
         * confirmations is also text, so numeric tests need parsing.
         */
        public static class TxlistBean {

            @SerializedName("id")
            private String id;
            @SerializedName("amount")
            private String amount;
            @SerializedName("txcode")
            private String txcode;
            @SerializedName("txtime")
            private String txtime;
            @SerializedName("confirmations")
            private String confirmations;
            @SerializedName("txType")
            private String txType;

            public String getAmount() {
                return amount;
            }

            public String getConfirmations() {
                return confirmations;
            }

            public String getId() {
                return id;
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
