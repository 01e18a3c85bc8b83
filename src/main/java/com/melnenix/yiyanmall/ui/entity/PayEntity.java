package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Payment order string for the payment SDK.
 */
public class PayEntity implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
