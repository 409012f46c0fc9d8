/*
 * Gson fills these fields by exact key name: the ResultBean holds one coin's price, flow, last,
 * max, min and volume, plus a DataBean series of time and price pairs. Every value is text, so
 * whatever charts or labels them parses the numbers itself.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * One coin's quotation from Ini.PRICE. result.data is the price series drawn on the chart,
 * so each price is number text.
 */
public class PriceBean {

    private String err_msg;
    private int errno;
    /**
     * A single object here, not a list, and null when the key is absent.
     */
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

    public static class ResultBean {

        private String price;
        private String flow;
        private String last;
        private String max;
        private String min;
        private String volume;
        /**
         * Null rather than empty when the answer carries no data key, so a chart reader checks it
         * first.
         */
        private List<DataBean> data;

        public String getPrice() {
            return price;
        }

        public String getFlow() {
            return flow;
        }

        public String getLast() {
            return last;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getVolume() {
            return volume;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String time;
            private String price;

            public String getTime() {
                return time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
