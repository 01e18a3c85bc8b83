/*
 * A serializable pair of Strings, the link and the qrCode value that goes with it. Each getter
 * returns the value last set, or null before that.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * The user's invitation link and its qrCode image.
 */
public class UserQrCodeEntity implements Serializable {

    private String url;
    private String qrCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
