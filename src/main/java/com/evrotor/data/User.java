/*
 * Plain holder for a user's account data: ids, mobile, mail, name, state and two pairs of id and
 * token values, all Strings that stay null until set, with getters and setters that store and
 * return them without checks.
 */
package com.evrotor.data;

public class User {

    private String state;
    private String user_id;
    private String user_mobile;
    private String mail;
    private String tuid;
    private String user_token;
    private String user_name;
    private String headers_id;
    private String headers_token;


    public String getHeaders_id() {
        return headers_id;
    }

    public String getHeaders_token() {
        return headers_token;
    }

    public void setHeaders_id(String headers_id) {
        this.headers_id = headers_id;
    }

    public void setHeaders_token(String headers_token) {
        this.headers_token = headers_token;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Prints all nine fields in declaration order, each in single quotes. A field never set shows
     * as 'null', for example state='null'. Both token fields are written out in full, so anything
     * that receives this string receives them too.
     */
    @Override
    public String toString() {
        return "User{" +
                "state='" + state + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_mobile='" + user_mobile + '\'' +
                ", mail='" + mail + '\'' +
                ", tuid='" + tuid + '\'' +
                ", user_token='" + user_token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", headers_id='" + headers_id + '\'' +
                ", headers_token='" + headers_token + '\'' +
                '}';
    }
}
