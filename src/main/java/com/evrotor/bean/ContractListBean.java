/*
 * Gson fills this list of contract products from the answer, one ResultBean per product with its
 * id, name, sale flag, inventory and price, all as text.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contract products of Contacts.CONTRACTLIST. inventory and price are number text that goes
 * through Function.cleanZero; selling "1" means the contract is on sale.
 */
public class ContractListBean {

    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;
    /**
     * Null rather than empty when the answer has no result key, so callers check it before
     * iterating.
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

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Kept as text, so the on-sale test must compare strings; an absent key reads as null, not
         * "0".
         */
        @SerializedName("selling")
        private String selling;
        @SerializedName("inventory")
        private String inventory;
        @SerializedName("price")
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelling() {
            return selling;
        }

        public String getInventory() {
            return inventory;
        }

        public String getPrice() {
            return price;
        }
    }
}
