/*
 * A serializable login reply carrying a bind flag and two tokens, all Strings. The class only
 * stores them. Choosing between the bind flow and saving the tokens is left to the caller that
 * reads getIs_bind().
 */
package com.melnenix.yiyanmall.ui.login.entity;

import java.io.Serializable;

/**
 * Login reply. A non-empty is_bind means the WeChat account still needs a phone.
 */
public class LoginEntity implements Serializable {

    private String is_bind;
    private String long_token;
    private String short_token;

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getLong_token() {
        return long_token;
    }

    public void setLong_token(String long_token) {
        this.long_token = long_token;
    }

    public String getShort_token() {
        return short_token;
    }

    public void setShort_token(String short_token) {
        this.short_token = short_token;
    }
}
