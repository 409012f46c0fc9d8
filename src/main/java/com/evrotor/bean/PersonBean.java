/*
 * Binds a reply whose result is a list of entries with end, mail, phone and tuid strings, using
 * Gson's @SerializedName. errno is an int and reads 0 when absent. The getters and setters pass
 * references through unchanged.
 */
package com.evrotor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonBean {

    @SerializedName("err_msg")
    private String errMsg;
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

    /**
     * Each entry's fields arrive as raw strings, and no format check is applied to mail or phone.
     * A missing key leaves that field null.
     */
    public static class ResultBean {

        @SerializedName("end")
        private String end;
        @SerializedName("mail")
        private String mail;
        @SerializedName("phone")
        private String phone;
        @SerializedName("tuid")
        private String tuid;

        public String getEnd() {
            return end;
        }

        public String getMail() {
            return mail;
        }

        public String getPhone() {
            return phone;
        }

        public String getTuid() {
            return tuid;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }
    }
}
