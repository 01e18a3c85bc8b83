/*
 * Carries the id, money and stock of one spec as strings; GoodsDetailsContract's goodsChange model
 * call returns it and the view receives it in goodsChangeSuccess.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class GoodsChangeEntity implements Serializable {

    private String spec_id;
    /**
     * Money and stock stay strings, so callers must parse them before any arithmetic and allow for
     * null or non-numeric values.
     */
    private String spec_money;
    private String spec_stock;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_money() {
        return spec_money;
    }

    public void setSpec_money(String spec_money) {
        this.spec_money = spec_money;
    }

    public String getSpec_stock() {
        return spec_stock;
    }

    public void setSpec_stock(String spec_stock) {
        this.spec_stock = spec_stock;
    }
}
