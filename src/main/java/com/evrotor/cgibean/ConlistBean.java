/*
 * Gson fills these fields by their exact names, since no serialized name is given; each ResultBean
 * is one title row with its id, title and date as text.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * Notice or help titles of Ini.CONLIST; id opens the article through Ini.CONDETAIL.
 */
public class ConlistBean {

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

        /**
         * Kept as text and passed back unchanged to ask for the full article.
         */
        private String id;
        private String title;
        private String date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }
}
