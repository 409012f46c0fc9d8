/*
 * Binds a reply whose result is a list of per-worker entries through Gson's @SerializedName. Each
 * entry holds one-hour accept and reject values, last share time, an end value and a worker name,
 * all as strings. errno is a primitive int here, and the list getter returns the stored list
 * itself rather than a copy.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MinerBean {

    @SerializedName("err_msg")
    private String errMsg;
    /**
     * Primitive int, so Gson leaves it at 0 when errno is absent. An absent code and a real 0
     * therefore look the same to callers.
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

        /**
         * The keys accept_1h and reject_1h end in a digit-plus-letter suffix, and the Java names
         * drop the underscore. The annotations keep the binding exact. A value such as "120" stays
         * text until a caller parses it.
         */
        @SerializedName("accept_1h")
        private String accept1h;
        @SerializedName("end")
        private String end;
        @SerializedName("last_share_time")
        private String lastShareTime;
        @SerializedName("reject_1h")
        private String reject1h;
        @SerializedName("worker_name")
        private String workerName;

        public String getAccept1h() {
            return accept1h;
        }

        public String getEnd() {
            return end;
        }

        public String getLastShareTime() {
            return lastShareTime;
        }

        public String getReject1h() {
            return reject1h;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setAccept1h(String accept1h) {
            this.accept1h = accept1h;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setLastShareTime(String lastShareTime) {
            this.lastShareTime = lastShareTime;
        }

        public void setReject1h(String reject1h) {
            this.reject1h = reject1h;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }
    }
}
