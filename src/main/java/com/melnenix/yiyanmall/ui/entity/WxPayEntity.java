package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Top-up payment order string for the payment SDK.
 */
public class WxPayEntity implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
