/*
 * Carries a small settings-style reply in five String fields with plain accessors; each field
 * stays null until a setter or deserialization fills it. No serialVersionUID is declared, so Java
 * computes one from the class shape, and adding or renaming a field makes copies serialized before
 * that change unreadable.
 */
package com.melnenix.yiyanmall.config;

import java.io.Serializable;

/**
 * Small settings reply: agreement, service phone, uploaded image, created order.
 */
public class ConfigEntity implements Serializable {

    private String protocol;
    private String service_phone;
    private String imgUrl;
    private String order_id;
    private String order_sn;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
