/*
 * Holds one order in twelve String fields and a list of GoodsEntity lines, with plain accessors,
 * each null until filled. ConfirmOrderEntity nests an AddressEntity, but here the receiver, phone
 * and address sit as flat fields.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its goods lines; order_status as shown by the order detail screen.
 */
public class OrderEntity implements Serializable {

    private String order_id;
    /**
     * Three separate status strings; setting one leaves the others as they were, so nothing here
     * keeps them in step.
     */
    private String order_status;
    private String status_name;
    private String status_desc;
    /**
     * Total count as text; GoodsEntity lines carry their own goods_num, and nothing sums them
     * here.
     */
    private String goods_num;
    /**
     * Money as text; sums or comparisons need parsing first.
     */
    private String order_money;
    private String receiver;
    private String re_phone;
    private String re_address;
    private String remark;
    private String type;
    private String logistics;
    /**
     * Null when no lines were filled; the getter returns the list itself.
     */
    private List<GoodsEntity> goods_item;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRe_phone() {
        return re_phone;
    }

    public void setRe_phone(String re_phone) {
        this.re_phone = re_phone;
    }

    public String getRe_address() {
        return re_address;
    }

    public void setRe_address(String re_address) {
        this.re_address = re_address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public List<GoodsEntity> getGoods_item() {
        return goods_item;
    }

    public void setGoods_item(List<GoodsEntity> goods_item) {
        this.goods_item = goods_item;
    }
}
