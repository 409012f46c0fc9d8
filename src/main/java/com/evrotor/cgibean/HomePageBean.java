/*
 * Holds the home page reply: err_msg, an int errno and one result object that bundles five
 * independent sections. BTC_machine_data and ETH_machine_data are identical url_name/url pairs.
 * Notify_Data carries an int hasNotify with title, content and date, and jiajiabao_data holds url,
 * url_time, url_picture and url_name. trans_data is a list of transaction rows. The field names
 * keep the reply's own casing and underscores, which a name-based mapper relies on, and the
 * accessors follow those names, as in getBTC_machine_data. Any section stays null if its key is
 * absent.
 */
package com.evrotor.cgibean;

import java.util.List;

/**
 * 适配CGI接口首页获取数据的Bean类
 */

public class HomePageBean {

    private String err_msg;
    /**
     * As a primitive int, errno reads 0 when never set, so an absent errno looks the same as an
     * errno of 0.
     */
    private int errno;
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

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Each section is its own nested type, even where two shapes match, so a change to one
         * section's fields does not touch another.
         */
        private BTCMachineDataBean BTC_machine_data;
        private ETHMachineDataBean ETH_machine_data;
        private NotifyDataBean Notify_Data;
        private JiajiabaoDataBean jiajiabao_data;
        /**
         * A list, so it may be null or empty independently of the other sections. Check it before
         * binding rows.
         */
        private List<TransDataBean> trans_data;

        public BTCMachineDataBean getBTC_machine_data() {
            return BTC_machine_data;
        }

        public ETHMachineDataBean getETH_machine_data() {
            return ETH_machine_data;
        }

        public NotifyDataBean getNotify_Data() {
            return Notify_Data;
        }

        public JiajiabaoDataBean getJiajiabao_data() {
            return jiajiabao_data;
        }

        public List<TransDataBean> getTrans_data() {
            return trans_data;
        }

        public void setBTC_machine_data(BTCMachineDataBean BTC_machine_data) {
            this.BTC_machine_data = BTC_machine_data;
        }

        public void setETH_machine_data(ETHMachineDataBean ETH_machine_data) {
            this.ETH_machine_data = ETH_machine_data;
        }

        public void setNotify_Data(NotifyDataBean Notify_Data) {
            this.Notify_Data = Notify_Data;
        }

        public void setJiajiabao_data(JiajiabaoDataBean jiajiabao_data) {
            this.jiajiabao_data = jiajiabao_data;
        }

        public void setTrans_data(List<TransDataBean> trans_data) {
            this.trans_data = trans_data;
        }

        /**
         * A url_name paired with a url, with the same fields as ETHMachineDataBean.
         */
        public static class BTCMachineDataBean {
            private String url_name;
            private String url;

            public String getUrl_name() {
                return url_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl_name(String url_name) {
                this.url_name = url_name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * This type has the same two fields as BTCMachineDataBean but is a distinct type, so a
         * value of one cannot be passed where the other is expected.
         */
        public static class ETHMachineDataBean {
            private String url_name;
            private String url;

            public String getUrl_name() {
                return url_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl_name(String url_name) {
                this.url_name = url_name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class NotifyDataBean {
            /**
             * Held as an int rather than a boolean, so callers test the number, and it reads 0
             * when unset.
             */
            private int hasNotify;
            private String title;
            private String content;
            /**
             * The date is raw text, and any parsing or formatting is left to the caller.
             */
            private String date;

            public int getHasNotify() {
                return hasNotify;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public void setHasNotify(int hasNotify) {
                this.hasNotify = hasNotify;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * All four fields are text, including url_time, which is not parsed here.
         */
        public static class JiajiabaoDataBean {
            private String url;
            private String url_time;
            private String url_picture;
            private String url_name;

            public String getUrl() {
                return url;
            }

            public String getUrl_time() {
                return url_time;
            }

            public String getUrl_picture() {
                return url_picture;
            }

            public String getUrl_name() {
                return url_name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_time(String url_time) {
                this.url_time = url_time;
            }

            public void setUrl_picture(String url_picture) {
                this.url_picture = url_picture;
            }

            public void setUrl_name(String url_name) {
                this.url_name = url_name;
            }
        }

        /**
         * One home page transaction row. TranshistoryBean.ResultBean carries the same
         * trans_amount, trans_state, trans_time, trans_symbol and pictureurl fields, but names its
         * id field id instead of trans_id and its type field txType instead of txtype. Under name
         * matching, the two classes cannot share one key set.
         */
        public static class TransDataBean {
            private String trans_symbol;
            private String trans_amount;
            private String trans_state;
            private String trans_time;
            private String pictureurl;
            private String trans_id;
            /**
             * The name is all lower case, so under name matching a key spelled txType would not
             * bind here.
             */
            private String txtype;

            public String getTrans_symbol() {
                return trans_symbol;
            }

            public String getTrans_amount() {
                return trans_amount;
            }

            public String getTrans_state() {
                return trans_state;
            }

            public String getTrans_time() {
                return trans_time;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getTrans_id() {
                return trans_id;
            }

            public String getTxtype() {
                return txtype;
            }

            public void setTrans_symbol(String trans_symbol) {
                this.trans_symbol = trans_symbol;
            }

            public void setTrans_amount(String trans_amount) {
                this.trans_amount = trans_amount;
            }

            public void setTrans_state(String trans_state) {
                this.trans_state = trans_state;
            }

            public void setTrans_time(String trans_time) {
                this.trans_time = trans_time;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public void setTrans_id(String trans_id) {
                this.trans_id = trans_id;
            }

            public void setTxtype(String txtype) {
                this.txtype = txtype;
            }
        }
    }
}
