/*
 * Holds one ranking line as user_name, amount and head_img Strings with plain accessors, each null
 * until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One ranking line.
 */
public class RankEntity implements Serializable {

    private String user_name;
    /**
     * Text, so ordering by amount needs parsing; in string order "9" comes after "10".
     */
    private String amount;
    private String head_img;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
