/*
 * Gson matches these fields to JSON keys by their exact names, since none carries a serialized
 * name, so err_msg keeps its underscore. Each ResultBean is one article with title, date and
 * content as text.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * One notice or help article of Ini.CONDETAIL; the first result row is shown.
 */
public class CondetailBean {

    private String err_msg;
    private int errno;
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

    public static class ResultBean {

        private String title;
        private String date;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }
}
