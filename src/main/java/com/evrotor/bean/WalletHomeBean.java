/*
 * Models a wallet list JSON response that Gson binds through the @SerializedName key on each
 * field. The top level carries a code, msg, timestamp and url. It also nests a DataBean, which
 * holds a list of per-coin AccountBean entries plus a capitalisation string, and a HeadersBean,
 * which holds a member id and token. Gson writes the fields directly by reflection, so the getters
 * and setters serve only other callers. Any key missing from the JSON leaves its field null.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页钱包列表数据类
 */

public class WalletHomeBean {

    /**
     * The status code is kept as a String, so any check against a success value must compare text,
     * not numbers.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * This is null when the response has no "data" key, so callers must check it before reaching
     * into the account list or capitalisation.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("headers")
    private HeadersBean headers;
    @SerializedName("url")
    private String url;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public HeadersBean getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setHeaders(HeadersBean headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The payload section. The account list and capitalisation arrive together under the one
     * "data" object, and either may be null on its own.
     */
    public static class DataBean {
        @SerializedName("account")
        private List<AccountBean> account;
        @SerializedName("capitalisation")
        private String capitalisation;

        public List<AccountBean> getAccount() {
            return account;
        }

        public String getCapitalisation() {
            return capitalisation;
        }

        public void setAccount(List<AccountBean> account) {
            this.account = account;
        }

        public void setCapitalisation(String capitalisation) {
            this.capitalisation = capitalisation;
        }

        /**
         * One entry per coin in the account list. amount and cny stay as text, so callers parse
         * them before any arithmetic and decide how to treat null or non-numeric values.
         */
        public static class AccountBean {
            @SerializedName("address")
            private String address;
            @SerializedName("amount")
            private String amount;
            @SerializedName("cny")
            private String cny;
            @SerializedName("coin")
            private String coin;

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
        }
    }

    public static class HeadersBean {
        @SerializedName("member_id")
        private String memberId;
        @SerializedName("token")
        private String token;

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
}
