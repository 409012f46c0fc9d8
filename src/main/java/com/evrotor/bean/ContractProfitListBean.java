/*
 * Gson maps a contract profit answer into a result list whose entries carry a coin symbol, two
 * profit totals and a list of daily DataBean rows. Each row holds a time, a profit, a hashrate, a
 * coin unit and its own symbol, all as text, so the chart and list that read them parse the
 * numbers themselves.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contract profit of Contacts.PROFITLIST. Only the first result is read; its data rows feed
 * the list and the chart, so profit is number text.
 */
public class ContractProfitListBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;
    /**
     * Null when the key is absent, so reading its first entry needs a null check and a size check.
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

    public static class ResultBean {

        @SerializedName("symbol")
        private String symbol;
        /**
         * Both totals come ready-made in the answer as text; nothing here sums the data rows into
         * them.
         */
        @SerializedName("total_profit")
        private String totalProfit;
        @SerializedName("total_profit_cny")
        private String totalProfitCny;
        /**
         * This list is null, not empty, when the key is missing.
         */
        @SerializedName("data")
        private List<DataBean> data;

        public String getSymbol() {
            return symbol;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalProfitCny() {
            return totalProfitCny;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One day of profit; time is a date whose last five characters label the chart.
         */
        public static class DataBean {

            /**
             * Kept whole as text; cutting it to the last five characters for the chart label
             * happens outside this bean.
             */
            @SerializedName("time")
            private String time;
            @SerializedName("profit")
            private String profit;
            @SerializedName("hashrate")
            private String hashrate;
            @SerializedName("coin_unit")
            private String coinUnit;
            @SerializedName("symbol")
            private String symbol;

            public String getTime() {
                return time;
            }

            public String getProfit() {
                return profit;
            }

            public String getHashrate() {
                return hashrate;
            }

            public String getCoinUnit() {
                return coinUnit;
            }

            public String getSymbol() {
                return symbol;
            }
        }
    }
}
