/*
 * A serializable cart line whose price, quantity and stock are all Strings, so any sum or
 * comparison must parse them first. Nothing here relates goods_num to spec_stock, so any limit on
 * the quantity belongs to the callers. Each field has one plain getter and setter.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One cart line. isSelect is kept by the app only.
 */
public class ShopCarEntity implements Serializable {

    private String cart_id;
    private String goods_name;
    private String spec_name;
    private String goods_price;
    private String goods_img;
    private String goods_num;
    private String spec_stock;
    /**
     * A primitive boolean, so it starts false on a new instance and can never be null, unlike the
     * String fields. It is also written out when the object is serialized.
     */
    private boolean isSelect;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getSpec_stock() {
        return spec_stock;
    }

    public void setSpec_stock(String spec_stock) {
        this.spec_stock = spec_stock;
    }

    /**
     * The getter is named isSelect() and the setter setSelect(), not setIsSelect(); code that
     * relies on bean naming must use this pair.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
