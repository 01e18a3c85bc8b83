/*
 * Wraps one intro String with a getter and setter, null until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Income explanation; intro is HTML.
 */
public class IncomeIntroEntity implements Serializable {

    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
