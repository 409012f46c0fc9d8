/*
 * Gson binding for a reply with err_msg, an integer errno and a result array, where each
 * ResultBean carries text price figures and a data series of dated points. Gson sets the fields
 * directly from the annotated keys, and the accessors are plain pass-throughs. Every figure is a
 * String, so comparisons such as price against highest must parse first, because string order puts
 * "9" after "10".
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotationDetailsBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * A quoted integer such as "0" still parses into this int, while a non-numeric value fails the
     * parse.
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

        @SerializedName("change_range")
        private String changeRange;
        @SerializedName("name")
        private String name;
        @SerializedName("deal")
        private String deal;
        /**
         * Kept as a String even when the JSON sends a number, because Gson turns a numeric value
         * into its text, so 42 becomes "42".
         */
        @SerializedName("pid")
        private String pid;
        /**
         * A single price for the whole entry; each DataBean has its own per-point price, and
         * nothing here keeps the two in step.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("data")
        private List<DataBean> data;
        @SerializedName("highest")
        private String highest;
        @SerializedName("lowest")
        private String lowest;
        @SerializedName("open")
        private String open;

        public String getChangeRange() {
            return changeRange;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getDeal() {
            return deal;
        }

        public String getHighest() {
            return highest;
        }

        public String getLowest() {
            return lowest;
        }

        public String getName() {
            return name;
        }

        public String getOpen() {
            return open;
        }

        public String getPid() {
            return pid;
        }

        public String getPrice() {
            return price;
        }

        public void setChangeRange(String changeRange) {
            this.changeRange = changeRange;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setDeal(String deal) {
            this.deal = deal;
        }

        public void setHighest(String highest) {
            this.highest = highest;
        }

        public void setLowest(String lowest) {
            this.lowest = lowest;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * One point of the series. Gson fills the list in JSON array order, and nothing here sorts
         * the points by date.
         */
        public static class DataBean {

            @SerializedName("date")
            private String date;
            @SerializedName("end")
            private String end;
            @SerializedName("price")
            private String price;

            public String getDate() {
                return date;
            }

            public String getEnd() {
                return end;
            }

            public String getPrice() {
                return price;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
