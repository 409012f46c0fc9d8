/*
 * Holds a reply whose result is a list of entries with name, expic, id and flag, all as text,
 * alongside the err_msg and int errno pair. The field names double as the JSON keys for a
 * name-based mapper.
 */
package com.evrotor.cgibean;

import java.util.List;

public class ExchangeBean {

    private String err_msg;
    private int errno;
    /**
     * The result is a list rather than a single object, so a null or empty value means no entries.
     * Check it before indexing.
     */
    private List<ResultBean> result;

    public String getErr_msg() {
        return err_msg;
    }

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        private String expic;
        private String id;
        private String flag;

        public String getName() {
            return name;
        }

        public String getExpic() {
            return expic;
        }

        public String getId() {
            return id;
        }

        public String getFlag() {
            return flag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExpic(String expic) {
            this.expic = expic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
