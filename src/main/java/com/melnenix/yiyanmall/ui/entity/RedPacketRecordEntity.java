/*
 * Sums up a user's received red packets: name, head_img, three totals as text, the hongbao_rule
 * string and a list of UserHongbaoBean entries, each null until filled. The nested bean is static
 * and Serializable, so the list serializes with its parent.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Received red packets with totals; hongbao_rule is HTML.
 */
public class RedPacketRecordEntity implements Serializable {

    private String head_img;
    private String user_name;
    /**
     * hongbao_total, today_hongbao and hongbao_num are separate strings kept as given; none is
     * derived from the list.
     */
    private String hongbao_total;
    private String today_hongbao;
    private String hongbao_num;
    private String hongbao_rule;
    /**
     * Null when no entries were filled; the getter returns the list itself, so edits through it
     * change this object.
     */
    private List<UserHongbaoBean> user_hongbao;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHongbao_total() {
        return hongbao_total;
    }

    public void setHongbao_total(String hongbao_total) {
        this.hongbao_total = hongbao_total;
    }

    public String getToday_hongbao() {
        return today_hongbao;
    }

    public void setToday_hongbao(String today_hongbao) {
        this.today_hongbao = today_hongbao;
    }

    public String getHongbao_num() {
        return hongbao_num;
    }

    public void setHongbao_num(String hongbao_num) {
        this.hongbao_num = hongbao_num;
    }

    public String getHongbao_rule() {
        return hongbao_rule;
    }

    public void setHongbao_rule(String hongbao_rule) {
        this.hongbao_rule = hongbao_rule;
    }

    public List<UserHongbaoBean> getUser_hongbao() {
        return user_hongbao;
    }

    public void setUser_hongbao(List<UserHongbaoBean> user_hongbao) {
        this.user_hongbao = user_hongbao;
    }

    public static class UserHongbaoBean implements Serializable {

        /**
         * Each entry carries its own name, time and money as text, separate from the owner fields
         * above.
         */
        private String order_user_name;
        private String obtain_time;
        /**
         * Money as text; adding entries up needs parsing first.
         */
        private String hongbao_money;

        public String getOrder_user_name() {
            return order_user_name;
        }

        public void setOrder_user_name(String order_user_name) {
            this.order_user_name = order_user_name;
        }

        public String getObtain_time() {
            return obtain_time;
        }

        public void setObtain_time(String obtain_time) {
            this.obtain_time = obtain_time;
        }

        public String getHongbao_money() {
            return hongbao_money;
        }

        public void setHongbao_money(String hongbao_money) {
            this.hongbao_money = hongbao_money;
        }
    }
}
