/*
 * Holds one page of red packets: two counts, the user's name and head_img, and a list of
 * RedPacketEntity items, with plain accessors, each null until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of red packets with the user's counts.
 */
public class RedPacketList implements Serializable {

    /**
     * Both counts are text; nothing here keeps receive_num and left_receive_num consistent.
     */
    private String receive_num;
    private String left_receive_num;
    private String user_name;
    private String head_img;
    /**
     * RedPacketEntity must be Serializable too, or serializing a page with items throws
     * NotSerializableException.
     */
    private List<RedPacketEntity> hongbao_list;

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getLeft_receive_num() {
        return left_receive_num;
    }

    public void setLeft_receive_num(String left_receive_num) {
        this.left_receive_num = left_receive_num;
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

    public List<RedPacketEntity> getHongbao_list() {
        return hongbao_list;
    }

    public void setHongbao_list(List<RedPacketEntity> hongbao_list) {
        this.hongbao_list = hongbao_list;
    }
}
