/*
 * One goods line reused in lists, order lines and the home feed: nine String fields with plain
 * accessors, null until filled, plus one int. OrderEntity, ConfirmOrderEntity and HomeEntity each
 * hold lists of this class, so a field change here reaches all three.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Goods line in lists, orders and the home page. homeType is set by the app: 1 marks an advert.
 */
public class GoodsEntity implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_price;
    /**
     * spec_money sits beside goods_price; both are text and nothing here chooses between them.
     */
    private String spec_money;
    private String spec_name;
    private String goods_num;
    private String order_id;
    private String type;
    /**
     * An int, so it reads 0 until set; an entry never marked therefore does not hold the advert
     * value 1.
     */
    private int homeType;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getSpec_money() {
        return spec_money;
    }

    public void setSpec_money(String spec_money) {
        this.spec_money = spec_money;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }
}
