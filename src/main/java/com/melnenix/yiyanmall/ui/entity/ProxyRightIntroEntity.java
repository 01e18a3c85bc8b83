/*
 * Holds one string, right_intro, as a Serializable value with a plain getter and setter.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class ProxyRightIntroEntity implements Serializable {

    private String right_intro;

    public String getRight_intro() {
        return right_intro;
    }

    public void setRight_intro(String right_intro) {
        this.right_intro = right_intro;
    }
}
