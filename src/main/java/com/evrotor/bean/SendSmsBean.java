/*
 * Gson binding for a reply wrapped in msg, code, headers, data, url and timestamp. HeadersBean
 * carries token and member_id, and DataBean has no fields. Here code is a String, so status checks
 * compare text, not numbers.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

public class SendSmsBean {

    @SerializedName("msg")
    private String msg;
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
     * Filled from the headers object inside the JSON body; both values are plain text.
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

    /**
     * Declares no fields, so any members of the data object are dropped during parsing. getData
     * can only tell whether the key held an object (non-null) or was absent or null.
     */
    public static class DataBean {
    }
}
