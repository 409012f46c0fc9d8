/*
 * Gson binding for a reply with err_msg, an integer errno and a result array, where each
 * ResultBean carries unit and symbol text, two profit totals and a data list of DataBean rows.
 * Parsing writes the private fields through their @SerializedName keys, so changing a key string
 * changes what is read, while renaming a getter does not. All amounts are Strings and need parsing
 * before any sum or comparison.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoolProfitBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * An int, so an absent errno reads as 0 and cannot be told apart from a sent 0.
     */
    @SerializedName("errno")
    private int errno;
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        @SerializedName("rateUnit")
        private String rateUnit;
        @SerializedName("symbol")
        private String symbol;
        /**
         * total_profit and total_profit_cny arrive as two separate texts; nothing here derives one
         * from the other or checks that they agree.
         */
        @SerializedName("total_profit")
        private String totalProfit;
        @SerializedName("total_profit_cny")
        private String totalProfitCny;
        /**
         * Null if the key is missing; each array element becomes one DataBean, in array order.
         */
        @SerializedName("data")
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public String getRateUnit() {
            return rateUnit;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalProfitCny() {
            return totalProfitCny;
        }

        /**
         * Keeps the passed list itself rather than a copy.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setRateUnit(String rateUnit) {
            this.rateUnit = rateUnit;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public void setTotalProfitCny(String totalProfitCny) {
            this.totalProfitCny = totalProfitCny;
        }

        /**
         * One row of the data list. Here rateUnit and symbol repeat per row as well as on the
         * enclosing ResultBean, and the two copies are read independently, so nothing forces a row
         * to match its parent.
         */
        public static class DataBean {

            @SerializedName("profit")
            private String profit;
            @SerializedName("end")
            private String end;
            @SerializedName("hashrate")
            private String hashrate;
            @SerializedName("time")
            private String time;
            @SerializedName("rateUnit")
            private String rateUnit;
            @SerializedName("property")
            private String property;
            @SerializedName("symbol")
            private String symbol;

            public String getEnd() {
                return end;
            }

            public String getHashrate() {
                return hashrate;
            }

            public String getProfit() {
                return profit;
            }

            public String getProperty() {
                return property;
            }

            public String getRateUnit() {
                return rateUnit;
            }

            public String getSymbol() {
                return symbol;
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

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setRateUnit(String rateUnit) {
                this.rateUnit = rateUnit;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
