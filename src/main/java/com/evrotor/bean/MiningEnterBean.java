/*
 * Binds a reply with Gson's @SerializedName. Its single result object holds four summary strings
 * (allret, lkc_power, power24, yesterdayRet) and a data list of x/yy pairs. errno is an int, so it
 * reads 0 when absent. Nothing here parses, sorts or checks the pairs: they keep the order of the
 * JSON array, and getData hands back the stored list itself.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningEnterBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;
    @SerializedName("result")
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The keys mix styles: allret is one word, yesterdayRet is camelCase and lkc_power is
         * snake_case. Each annotation must match its key exactly.
         */
        @SerializedName("allret")
        private String allret;
        @SerializedName("lkc_power")
        private String lkcPower;
        @SerializedName("power24")
        private String power24;
        @SerializedName("yesterdayRet")
        private String yesterdayRet;
        @SerializedName("data")
        private List<DataBean> data;

        public String getAllret() {
            return allret;
        }

        public String getLkcPower() {
            return lkcPower;
        }

        public String getPower24() {
            return power24;
        }

        public String getYesterdayRet() {
            return yesterdayRet;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setAllret(String allret) {
            this.allret = allret;
        }

        public void setLkcPower(String lkcPower) {
            this.lkcPower = lkcPower;
        }

        public void setPower24(String power24) {
            this.power24 = power24;
        }

        public void setYesterdayRet(String yesterdayRet) {
            this.yesterdayRet = yesterdayRet;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One element of the data array. Both values are strings bound to the keys x and yy, so a
         * pair such as "3" and "12.5" has to be parsed before any arithmetic.
         */
        public static class DataBean {

            @SerializedName("x")
            private String x;
            @SerializedName("yy")
            private String yy;

            public String getX() {
                return x;
            }

            public String getYy() {
                return yy;
            }

            public void setX(String x) {
                this.x = x;
            }

            public void setYy(String yy) {
                this.yy = yy;
            }
        }
    }
}
