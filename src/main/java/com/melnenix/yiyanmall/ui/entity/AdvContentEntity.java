/*
 * Holds one advert's title, type, content and image as Strings with plain accessors, each null
 * until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Advert detail; ad_type 1 is an activity, anything else a membership offer.
 */
public class AdvContentEntity implements Serializable {

    private String title;
    /**
     * Text, not a number; under the rule above a null value falls in the "anything else" case.
     */
    private String ad_type;
    private String ad_content;
    /**
     * ad_image also appears in HomeEntity.AdveBean, which carries only the id and this image.
     */
    private String ad_image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_content() {
        return ad_content;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }
}
