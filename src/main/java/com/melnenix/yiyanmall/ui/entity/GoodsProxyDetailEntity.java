/*
 * Holds a qrCode string, a url and a list of SaleGoodsDetailBean buyers, with plain accessors,
 * each null until filled. The nested bean is static and Serializable, so the buyer list serializes
 * along with its parent.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Buyers of one sold goods, with the goods qrCode and link.
 */
public class GoodsProxyDetailEntity implements Serializable {

    private String qrCode;
    private String url;
    /**
     * May be null when no buyers were filled; the getter returns the list itself, so edits through
     * it change this object.
     */
    private List<SaleGoodsDetailBean> sale_goods_detail;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<SaleGoodsDetailBean> getSale_goods_detail() {
        return sale_goods_detail;
    }

    public void setSale_goods_detail(List<SaleGoodsDetailBean> sale_goods_detail) {
        this.sale_goods_detail = sale_goods_detail;
    }

    public static class SaleGoodsDetailBean implements Serializable {

        /**
         * user_id, user_name and head_img describe one buyer; head_img is a string, not a loaded
         * image.
         */
        private String user_id;
        private String user_name;
        private String head_img;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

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
    }
}
