/*
 * Holds one string flag, is_set, which the checkPwd model call in ConfirmOrderContract returns to
 * the view.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class CheckPwdEntity implements Serializable {

    private String is_set;

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }
}
