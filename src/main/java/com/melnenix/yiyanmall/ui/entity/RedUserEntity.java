/*
 * Describes one red packet and who received it: seven Strings about the packet, plus a list of
 * ReceiveListBean receivers, each null until filled. The nested bean is static and Serializable,
 * so the receiver list serializes with its parent.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Red packet detail with who received it; best_luck 1 marks the best.
 */
public class RedUserEntity implements Serializable {

    /**
     * Text whose values are not interpreted in this class.
     */
    private String type;
    private String user_name;
    private String head_img;
    private String title;
    private String package_money;
    /**
     * receive_num and packet_num are separate text counts; nothing here checks one against the
     * other or against the list size.
     */
    private String receive_num;
    private String packet_num;
    /**
     * Null when nobody was filled in; the getter returns the list itself.
     */
    private List<ReceiveListBean> receive_list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackage_money() {
        return package_money;
    }

    public void setPackage_money(String package_money) {
        this.package_money = package_money;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getPacket_num() {
        return packet_num;
    }

    public void setPacket_num(String packet_num) {
        this.packet_num = packet_num;
    }

    public List<ReceiveListBean> getReceive_list() {
        return receive_list;
    }

    public void setReceive_list(List<ReceiveListBean> receive_list) {
        this.receive_list = receive_list;
    }

    public static class ReceiveListBean implements Serializable {

        private String obtain_time;
        /**
         * Money as text, so comparing entries needs parsing: as strings, "9.00" sorts after
         * "10.00".
         */
        private String hongbao_money;
        private String head_img;
        private String user_name;
        /**
         * Compared as text with the "1" named above; null or any other value is not the best, and
         * nothing here stops several entries from holding "1".
         */
        private String best_luck;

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

        public String getBest_luck() {
            return best_luck;
        }

        public void setBest_luck(String best_luck) {
            this.best_luck = best_luck;
        }
    }
}
