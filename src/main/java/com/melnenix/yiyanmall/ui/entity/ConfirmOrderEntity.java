/*
 * Bundles an order awaiting confirmation: a temp_id, a total as text, one nested AddressEntity and
 * a list of GoodsEntity lines. Both nested types are Serializable, which this object needs in
 * order to serialize whole.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Order to confirm: its goods, total and the default address (null when none).
 */
public class ConfirmOrderEntity implements Serializable {

    private String temp_id;
    /**
     * Stored as given; nothing here sums it from the goods.
     */
    private String total_money;
    private AddressEntity receipt;
    /**
     * The getter hands back the same list, so changes through it change this entity.
     */
    private List<GoodsEntity> goods;

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public AddressEntity getReceipt() {
        return receipt;
    }

    public void setReceipt(AddressEntity receipt) {
        this.receipt = receipt;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }
}
