/*
 * A serializable holder for one buyer's profile. Every field is a String kept exactly as set, so
 * nothing here parses the birth date or checks the sex code. Each getter returns what its setter
 * last stored, or null if that setter was never called.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Profile of a buyer; sex "1" male, "2" female.
 */
public class SaleUserInfoEntity implements Serializable {

    /**
     * Stores whatever image reference the setter receives; nothing in this class loads or checks
     * it.
     */
    private String head_img;
    private String user_name;
    private String sex;
    private String user_birth;
    private String city;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_birth() {
        return user_birth;
    }

    public void setUser_birth(String user_birth) {
        this.user_birth = user_birth;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
