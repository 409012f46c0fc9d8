/*
 * Maps a JSON reply with an error pair (err_msg, errno) and a result object onto Java fields
 * through Gson's @SerializedName, so the Java names can differ from the wire keys. The result
 * nests one object each for BTC and ETH contract data, BTC and ETH machine data and the jiajiabao
 * block, plus two lists: account entries and trans entries. Every class is a plain holder. Getters
 * return the stored references and setters replace them, with no validation, copying or parsing.
 * Numeric text such as balances therefore stays a String for callers to convert.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope. Gson leaves all three fields null when the matching key is absent from the
 * JSON, so callers should check errno and result before reaching into nested data.
 */
public class HomeBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * errno is kept as a String here, unlike the int errno in several sibling beans. Checks
     * against it need string equality, such as "0".equals(getErrno()), not a numeric comparison.
     */
    @SerializedName("errno")
    private String errno;
    @SerializedName("result")
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Payload under "result". Each member is bound to its own key, and any of them may be null
     * when the server omits that key.
     */
    public static class ResultBean {

        @SerializedName("BTC_contract_data")
        private BTCContractDataBean BTCContractData;
        @SerializedName("BTC_machine_data")
        private BTCMachineDataBean BTCMachineData;
        @SerializedName("ETH_contract_data")
        private ETHContractDataBean ETHContractData;
        @SerializedName("ETH_machine_data")
        private ETHMachineDataBean ETHMachineData;
        /**
         * Lists keep the order of the JSON array. An empty array gives an empty list while a
         * missing key leaves null, so callers must handle both.
         */
        @SerializedName("account_data")
        private List<AccountDataBean> accountData;
        @SerializedName("jiajiabao_data")
        private JiajiabaoDataBean jiajiabaoData;
        @SerializedName("trans_data")
        private List<TransDataBean> transData;

        /**
         * Returns the stored list itself, so changes a caller makes to it are visible through this
         * bean.
         */
        public List<AccountDataBean> getAccountData() {
            return accountData;
        }

        public BTCContractDataBean getBTCContractData() {
            return BTCContractData;
        }

        public BTCMachineDataBean getBTCMachineData() {
            return BTCMachineData;
        }

        public ETHContractDataBean getETHContractData() {
            return ETHContractData;
        }

        public ETHMachineDataBean getETHMachineData() {
            return ETHMachineData;
        }

        public JiajiabaoDataBean getJiajiabaoData() {
            return jiajiabaoData;
        }

        public List<TransDataBean> getTransData() {
            return transData;
        }

        public void setAccountData(List<AccountDataBean> accountData) {
            this.accountData = accountData;
        }

        public void setBTCContractData(BTCContractDataBean BTCContractData) {
            this.BTCContractData = BTCContractData;
        }

        public void setBTCMachineData(BTCMachineDataBean BTCMachineData) {
            this.BTCMachineData = BTCMachineData;
        }

        public void setETHContractData(ETHContractDataBean ETHContractData) {
            this.ETHContractData = ETHContractData;
        }

        public void setETHMachineData(ETHMachineDataBean ETHMachineData) {
            this.ETHMachineData = ETHMachineData;
        }

        public void setJiajiabaoData(JiajiabaoDataBean jiajiabaoData) {
            this.jiajiabaoData = jiajiabaoData;
        }

        public void setTransData(List<TransDataBean> transData) {
            this.transData = transData;
        }

        /**
         * One entry per element of account_data. All eight values are strings, including balance,
         * decimal, precision and the three miner-cost fields, so any arithmetic needs an explicit
         * parse. For example, a balance of "1.25" stays text until converted.
         */
        public static class AccountDataBean {

            @SerializedName("account_address")
            private String accountAddress;
            @SerializedName("account_balance")
            private String accountBalance;
            @SerializedName("account_symbol")
            private String accountSymbol;
            /**
             * decimal and precision are bound from separate keys, and this class neither relates
             * nor checks them.
             */
            @SerializedName("decimal")
            private String decimal;
            /**
             * These three keys are camelCase on the wire, unlike the snake_case keys above, and
             * the annotation values must keep that exact spelling.
             */
            @SerializedName("minerCostDefault")
            private String minerCostDefault;
            @SerializedName("minerCostMax")
            private String minerCostMax;
            @SerializedName("minerCostMin")
            private String minerCostMin;
            @SerializedName("precision")
            private String precision;

            public String getAccountAddress() {
                return accountAddress;
            }

            public String getAccountBalance() {
                return accountBalance;
            }

            public String getAccountSymbol() {
                return accountSymbol;
            }

            public String getDecimal() {
                return decimal;
            }

            public String getMinerCostDefault() {
                return minerCostDefault;
            }

            public String getMinerCostMax() {
                return minerCostMax;
            }

            public String getMinerCostMin() {
                return minerCostMin;
            }

            public String getPrecision() {
                return precision;
            }

            public void setAccountAddress(String accountAddress) {
                this.accountAddress = accountAddress;
            }

            public void setAccountBalance(String accountBalance) {
                this.accountBalance = accountBalance;
            }

            public void setAccountSymbol(String accountSymbol) {
                this.accountSymbol = accountSymbol;
            }

            public void setDecimal(String decimal) {
                this.decimal = decimal;
            }

            public void setMinerCostDefault(String minerCostDefault) {
                this.minerCostDefault = minerCostDefault;
            }

            public void setMinerCostMax(String minerCostMax) {
                this.minerCostMax = minerCostMax;
            }

            public void setMinerCostMin(String minerCostMin) {
                this.minerCostMin = minerCostMin;
            }

            public void setPrecision(String precision) {
                this.precision = precision;
            }
        }

        /**
         * One element of trans_data. Every field is text except transType, which is an int.
         */
        public static class TransDataBean {

            @SerializedName("pictureurl")
            private String pictureurl;
            @SerializedName("trans_amount")
            private String transAmount;
            @SerializedName("trans_id")
            private String transId;
            @SerializedName("trans_symbol")
            private String transSymbol;
            @SerializedName("trans_time")
            private String transTime;
            /**
             * Because transType is a primitive int, it reads as 0 when the key is missing, and
             * that cannot be told apart from a real 0. A value Gson cannot read as an integer,
             * such as "abc", makes the whole parse fail.
             */
            @SerializedName("trans_type")
            private int transType;

            public String getPictureurl() {
                return pictureurl;
            }

            public String getTransAmount() {
                return transAmount;
            }

            public String getTransId() {
                return transId;
            }

            public String getTransSymbol() {
                return transSymbol;
            }

            public String getTransTime() {
                return transTime;
            }

            public int getTransType() {
                return transType;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public void setTransAmount(String transAmount) {
                this.transAmount = transAmount;
            }

            public void setTransId(String transId) {
                this.transId = transId;
            }

            public void setTransSymbol(String transSymbol) {
                this.transSymbol = transSymbol;
            }

            public void setTransTime(String transTime) {
                this.transTime = transTime;
            }

            public void setTransType(int transType) {
                this.transType = transType;
            }
        }

        /**
         * ETH contract block, bound from ETH_contract_data. Profit and time are kept as raw
         * strings, and no format is enforced here.
         */
        public static class ETHContractDataBean {

            /**
             * The key ETH_cntract_symbol is spelled differently from its three ETH_contract_
             * siblings. The annotation must match what the server sends, so renaming the Java
             * field or accessors is harmless but editing this string would stop the key from
             * binding.
             */
            @SerializedName("ETH_cntract_symbol")
            private String ETHCntractSymbol;
            @SerializedName("ETH_contract_name")
            private String ETHContractName;
            @SerializedName("ETH_contract_profit")
            private String ETHContractProfit;
            @SerializedName("ETH_contract_time")
            private String ETHContractTime;

            public String getETHCntractSymbol() {
                return ETHCntractSymbol;
            }

            public String getETHContractName() {
                return ETHContractName;
            }

            public String getETHContractProfit() {
                return ETHContractProfit;
            }

            public String getETHContractTime() {
                return ETHContractTime;
            }

            public void setETHCntractSymbol(String ETHCntractSymbol) {
                this.ETHCntractSymbol = ETHCntractSymbol;
            }

            public void setETHContractName(String ETHContractName) {
                this.ETHContractName = ETHContractName;
            }

            public void setETHContractProfit(String ETHContractProfit) {
                this.ETHContractProfit = ETHContractProfit;
            }

            public void setETHContractTime(String ETHContractTime) {
                this.ETHContractTime = ETHContractTime;
            }
        }

        /**
         * Link pair for BTC machine data: url and url_name. ETHMachineDataBean has the same two
         * keys but is a separate type, so changes to one do not carry over to the other.
         */
        public static class BTCMachineDataBean {

            @SerializedName("url")
            private String url;
            @SerializedName("url_name")
            private String urlName;

            public String getUrl() {
                return url;
            }

            public String getUrlName() {
                return urlName;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlName(String urlName) {
                this.urlName = urlName;
            }
        }

        /**
         * Uses the same url and url_name keys as the machine-data blocks, plus url_picture and
         * url_time. All four are strings with no validation.
         */
        public static class JiajiabaoDataBean {

            @SerializedName("url")
            private String url;
            @SerializedName("url_name")
            private String urlName;
            @SerializedName("url_picture")
            private String urlPicture;
            @SerializedName("url_time")
            private String urlTime;

            public String getUrl() {
                return url;
            }

            public String getUrlName() {
                return urlName;
            }

            public String getUrlPicture() {
                return urlPicture;
            }

            public String getUrlTime() {
                return urlTime;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlName(String urlName) {
                this.urlName = urlName;
            }

            public void setUrlPicture(String urlPicture) {
                this.urlPicture = urlPicture;
            }

            public void setUrlTime(String urlTime) {
                this.urlTime = urlTime;
            }
        }

        /**
         * Mirrors ETHContractDataBean with BTC_-prefixed keys, including the same cntract spelling
         * in the symbol key BTC_cntract_symbol.
         */
        public static class BTCContractDataBean {

            @SerializedName("BTC_cntract_symbol")
            private String BTCCntractSymbol;
            @SerializedName("BTC_contract_name")
            private String BTCContractName;
            @SerializedName("BTC_contract_profit")
            private String BTCContractProfit;
            @SerializedName("BTC_contract_time")
            private String BTCContractTime;

            public String getBTCCntractSymbol() {
                return BTCCntractSymbol;
            }

            public String getBTCContractName() {
                return BTCContractName;
            }

            public String getBTCContractProfit() {
                return BTCContractProfit;
            }

            public String getBTCContractTime() {
                return BTCContractTime;
            }

            public void setBTCCntractSymbol(String BTCCntractSymbol) {
                this.BTCCntractSymbol = BTCCntractSymbol;
            }

            public void setBTCContractName(String BTCContractName) {
                this.BTCContractName = BTCContractName;
            }

            public void setBTCContractProfit(String BTCContractProfit) {
                this.BTCContractProfit = BTCContractProfit;
            }

            public void setBTCContractTime(String BTCContractTime) {
                this.BTCContractTime = BTCContractTime;
            }
        }

        /**
         * Same shape as BTCMachineDataBean, but bound from ETH_machine_data.
         */
        public static class ETHMachineDataBean {

            @SerializedName("url")
            private String url;
            @SerializedName("url_name")
            private String urlName;

            public String getUrl() {
                return url;
            }

            public String getUrlName() {
                return urlName;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlName(String urlName) {
                this.urlName = urlName;
            }
        }
    }
}
