/*
 * Gson maps a contract's detail answer onto these fields by serialized name, and the nested
 * ResultBean holds one contract's terms: power, fees, rates, period, earnings, purchase limits and
 * status. Every term is kept as text, so whatever compares or computes with them has to parse the
 * strings itself.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one contract from Contacts.CONTRACTDETAILS; only the first result is read.
 * Limits, fees and rates are number text; status "true" means it can be bought.
 */
public class ContractDetailsBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * A missing errno key leaves this at the int default 0.
     */
    @SerializedName("errno")
    private int errno;
    /**
     * Gson leaves this null when the key is absent, so reading the first result needs both a null
     * check and a size check before get(0).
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

        @SerializedName("unit")
        private String unit;
        @SerializedName("power")
        private String power;
        @SerializedName("electric_fee")
        private String electricFee;
        @SerializedName("electric_profit_rate")
        private String electricProfitRate;
        @SerializedName("manage_fee")
        private String manageFee;
        @SerializedName("period")
        private String period;
        @SerializedName("daily_earnings")
        private String dailyEarnings;
        /**
         * Both purchase limits arrive as text, so a check that an amount lies between them has to
         * parse them first.
         */
        @SerializedName("purchasing_min_limit")
        private String purchasingMinLimit;
        @SerializedName("purchasing_limit")
        private String purchasingLimit;
        @SerializedName("profit_starting_date")
        private String profitStartingDate;
        /**
         * This is a string, not a boolean, so the buyable test is a text comparison with "true",
         * and a missing key reads as null.
         */
        @SerializedName("status")
        private String status;

        public String getUnit() {
            return unit;
        }

        public String getPower() {
            return power;
        }

        public String getElectricFee() {
            return electricFee;
        }

        public String getElectricProfitRate() {
            return electricProfitRate;
        }

        public String getManageFee() {
            return manageFee;
        }

        public String getPeriod() {
            return period;
        }

        public String getDailyEarnings() {
            return dailyEarnings;
        }

        public String getPurchasingMinLimit() {
            return purchasingMinLimit;
        }

        public String getPurchasingLimit() {
            return purchasingLimit;
        }

        public String getProfitStartingDate() {
            return profitStartingDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
