/*
 * Wraps a single keyword String with a getter and setter; it is null until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One hot search keyword.
 */
public class HotSearchEntity implements Serializable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
