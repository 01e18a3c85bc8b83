/*
 * Holds a user id together with the id, name and head image of a recommending user, a commission
 * total and a commission intro text, all as strings in a Serializable bean. It has only plain
 * getters and setters and does no checking.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class UserTeamEntity implements Serializable{

    /**
     * user_id and recommend_user_id are separate fields, and nothing here stops them from being
     * equal.
     */
    private String user_id;
    private String recommend_user_id;
    /**
     * The total is a string, so parse it before any arithmetic and allow for null or empty values.
     */
    private String commission_total;
    private String recommend_user_name;
    private String recommend_head_img;
    private String commission_intro;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRecommend_user_id() {
        return recommend_user_id;
    }

    public void setRecommend_user_id(String recommend_user_id) {
        this.recommend_user_id = recommend_user_id;
    }

    public String getCommission_total() {
        return commission_total;
    }

    public void setCommission_total(String commission_total) {
        this.commission_total = commission_total;
    }

    public String getRecommend_user_name() {
        return recommend_user_name;
    }

    public void setRecommend_user_name(String recommend_user_name) {
        this.recommend_user_name = recommend_user_name;
    }

    public String getRecommend_head_img() {
        return recommend_head_img;
    }

    public void setRecommend_head_img(String recommend_head_img) {
        this.recommend_head_img = recommend_head_img;
    }

    public String getCommission_intro() {
        return commission_intro;
    }

    public void setCommission_intro(String commission_intro) {
        this.commission_intro = commission_intro;
    }
}
