/*
 * Gson binding for a JSON reply made of err_msg, errno and a result array, where each ResultBean
 * holds text values plus two nested series of HashrateBean and ProfitBean points. Gson writes the
 * private fields directly through their @SerializedName keys, so the getters and setters play no
 * part in parsing and only give the rest of the program access. Every value except errno is kept
 * as a String, so any arithmetic needs a parse first. Keys absent from the JSON leave their fields
 * null, or 0 for errno.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoolBtcBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * Declared as int, so a missing key reads as 0, the same as an explicit 0, and a value that is
     * not an integer makes Gson fail the whole parse.
     */
    @SerializedName("errno")
    private int errno;
    /**
     * Null when the key is missing or null, while an empty JSON array gives an empty list, so
     * callers must handle both before indexing.
     */
    @SerializedName("result")
    private List<ResultBean> result;

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Stores the caller's list by reference with no copy, so later changes to that list show
     * through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One element of the result array; Gson matches each JSON member by key, so the order of
     * fields here has no effect on parsing.
     */
    public static class ResultBean {

        // chinaUrl, otherUrl and usaUrl hold the values under the numeric keys "1", "3" and "2"
        @SerializedName("1")
        private String chinaUrl;
        @SerializedName("3")
        private String otherUrl;
        @SerializedName("2")
        private String usaUrl;
        /**
         * A Java name cannot begin with a digit, so keys such as 10M_hashrate and 24H_hashrate are
         * bound only through the annotation. A JSON number such as 12.5 under this key is stored
         * as the text "12.5".
         */
        @SerializedName("10M_hashrate")
        private String tenMHashrate;
        @SerializedName("24H_hashrate")
        private String twentyFourHHashrate;
        @SerializedName("24h_earnings")
        private String twentyFourHEarnings;
        @SerializedName("inactive")
        private String inactive;
        @SerializedName("rateUnit")
        private String rateUnit;
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("active")
        private String active;
        @SerializedName("total_earnings")
        private String totalEarnings;
        /**
         * Uses the same key as the inner HashrateBean field but at a different level: here it is
         * the whole list, and inside each point it is a single text value.
         */
        @SerializedName("hashrate")
        private List<HashrateBean> hashrate;
        @SerializedName("profit")
        private List<ProfitBean> profit;

        public String getChinaUrl() {
            return chinaUrl;
        }

        public String getTenMHashrate() {
            return tenMHashrate;
        }

        public String getOtherUrl() {
            return otherUrl;
        }

        public String getTwentyFourHHashrate() {
            return twentyFourHHashrate;
        }

        public String getTwentyFourHEarnings() {
            return twentyFourHEarnings;
        }

        public String getUsaUrl() {
            return usaUrl;
        }

        public String getActive() {
            return active;
        }

        public List<HashrateBean> getHashrate() {
            return hashrate;
        }

        public String getInactive() {
            return inactive;
        }

        public List<ProfitBean> getProfit() {
            return profit;
        }

        public String getRateUnit() {
            return rateUnit;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTotalEarnings() {
            return totalEarnings;
        }

        public void setChinaUrl(String chinaUrl) {
            this.chinaUrl = chinaUrl;
        }

        public void setTenMHashrate(String tenMHashrate) {
            this.tenMHashrate = tenMHashrate;
        }

        public void setOtherUrl(String otherUrl) {
            this.otherUrl = otherUrl;
        }

        public void setTwentyFourHHashrate(String twentyFourHHashrate) {
            this.twentyFourHHashrate = twentyFourHHashrate;
        }

        public void setTwentyFourHEarnings(String twentyFourHEarnings) {
            this.twentyFourHEarnings = twentyFourHEarnings;
        }

        public void setUsaUrl(String usaUrl) {
            this.usaUrl = usaUrl;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setHashrate(List<HashrateBean> hashrate) {
            this.hashrate = hashrate;
        }

        public void setInactive(String inactive) {
            this.inactive = inactive;
        }

        public void setProfit(List<ProfitBean> profit) {
            this.profit = profit;
        }

        public void setRateUnit(String rateUnit) {
            this.rateUnit = rateUnit;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTotalEarnings(String totalEarnings) {
            this.totalEarnings = totalEarnings;
        }

        /**
         * One point of the hashrate series, with end, reject_rate, time and hashrate all kept as
         * the text the JSON gave.
         */
        public static class HashrateBean {

            @SerializedName("end")
            private String end;
            @SerializedName("reject_rate")
            private String rejectRate;
            @SerializedName("time")
            private String time;
            @SerializedName("hashrate")
            private String hashrate;

            public String getEnd() {
                return end;
            }

            public String getHashrate() {
                return hashrate;
            }

            public String getRejectRate() {
                return rejectRate;
            }

            public String getTime() {
                return time;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setHashrate(String hashrate) {
                this.hashrate = hashrate;
            }

            public void setRejectRate(String rejectRate) {
                this.rejectRate = rejectRate;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * One point of the profit series, sharing end and time with HashrateBean but carrying earn
         * instead. The two series are separate lists, and nothing here links their entries.
         */
        public static class ProfitBean {

            @SerializedName("earn")
            private String earn;
            @SerializedName("end")
            private String end;
            @SerializedName("time")
            private String time;

            public String getEarn() {
                return earn;
            }

            public String getEnd() {
                return end;
            }

            public String getTime() {
                return time;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
