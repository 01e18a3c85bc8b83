/*
 * Groups a user's name and head image with a list of that user's sale goods entries, where the
 * nested SaleGoodsBean holds each entry's id, goods name and number. Both classes are
 * Serializable, and every element of the list must be Serializable for the whole object to
 * serialize.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

public class ProxyGoodsEntity implements Serializable {

    private String user_name;
    private String head_img;
    /**
     * May be null when never set; the getter returns the stored list itself, so changes made
     * through it show in this object.
     */
    private List<SaleGoodsBean> sale_goods;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public List<SaleGoodsBean> getSale_goods() {
        return sale_goods;
    }

    public void setSale_goods(List<SaleGoodsBean> sale_goods) {
        this.sale_goods = sale_goods;
    }

    public static class SaleGoodsBean implements Serializable{

        private String sale_id;
        private String goods_name;
        /**
         * Kept as a string like the other fields, so parse it before counting.
         */
        private String sale_num;

        public String getSale_id() {
            return sale_id;
        }

        public void setSale_id(String sale_id) {
            this.sale_id = sale_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }
    }
}
