/*
 * Holds one saved goods entry as four Strings with plain accessors, each null until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One collected goods; obj_id is the goods id.
 */
public class CollectGoodsEntity implements Serializable {

    /**
     * GoodsEntity and GoodsDetailEntity call this id goods_id, so code moving between them must
     * map obj_id to goods_id by hand.
     */
    private String obj_id;
    private String goods_name;
    /**
     * Price stays text; any sum or comparison must parse it first.
     */
    private String goods_price;
    private String goods_img;

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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
}
