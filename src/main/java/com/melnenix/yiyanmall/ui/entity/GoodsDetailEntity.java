/*
 * Describes one goods item in ten String fields plus a list of SpecBean specs, with plain
 * accessors, each null until filled. SpecBean is a static nested class, so it exists without an
 * outer instance, and it is Serializable, so the spec list serializes with its parent.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail with its specs; spec type "2" is an offline item.
 */
public class GoodsDetailEntity implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_img;
    private String goods_sale;
    /**
     * A text flag, as in InfoEntity; changing it through the setter changes only this copy.
     */
    private String is_collect;
    private String goods_content;
    /**
     * ConfigEntity also carries a service_phone; this one travels with the goods.
     */
    private String service_phone;
    private String share_url;
    /**
     * Stock is text: Integer.parseInt throws on null or non-digit values, so numeric checks need a
     * guard.
     */
    private String stock;
    /**
     * May be null when no specs were filled; the getter returns the list itself.
     */
    private List<SpecBean> spec;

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

    public String getGoods_sale() {
        return goods_sale;
    }

    public void setGoods_sale(String goods_sale) {
        this.goods_sale = goods_sale;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public List<SpecBean> getSpec() {
        return spec;
    }

    public void setSpec(List<SpecBean> spec) {
        this.spec = spec;
    }

    public static class SpecBean implements Serializable {

        private String spec_id;
        private String spec_name;
        /**
         * Compared as text; "2" is the offline value from the class comment, and any other value,
         * null included, is not it.
         */
        private String type;

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
