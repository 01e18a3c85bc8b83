/*
 * Holds one red packet's fields as strings: id, title, money, packet count, type, time added, the
 * ordering user's id, name and head image, the count left, and an is_obtain flag. It is a plain
 * Serializable bean with one getter and setter per field and a toString for logs. Nothing here
 * checks or converts values, so numeric and flag fields must be parsed by callers.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class RedPacketEntity implements Serializable {

    private String packet_id;
    private String title;
    /**
     * Kept as a string, so parse it before any sum or comparison.
     */
    private String money;
    /**
     * packet_num and left_num are separate strings, and nothing here keeps left_num at or below
     * packet_num.
     */
    private String packet_num;
    private String type;
    private String add_time;
    private String order_user_id;
    private String left_num;
    private String order_user_name;
    private String order_head_img;
    /**
     * Compare as a string, e.g. "1".equals(getIs_obtain()), since the field may be null.
     */
    private String is_obtain;//0否1是

    public String getPacket_id() {
        return packet_id;
    }

    public void setPacket_id(String packet_id) {
        this.packet_id = packet_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPacket_num() {
        return packet_num;
    }

    public void setPacket_num(String packet_num) {
        this.packet_num = packet_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_user_id() {
        return order_user_id;
    }

    public void setOrder_user_id(String order_user_id) {
        this.order_user_id = order_user_id;
    }

    public String getLeft_num() {
        return left_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public String getOrder_user_name() {
        return order_user_name;
    }

    public void setOrder_user_name(String order_user_name) {
        this.order_user_name = order_user_name;
    }

    public String getOrder_head_img() {
        return order_head_img;
    }

    public void setOrder_head_img(String order_head_img) {
        this.order_head_img = order_head_img;
    }

    public String getIs_obtain() {
        return is_obtain;
    }

    public void setIs_obtain(String is_obtain) {
        this.is_obtain = is_obtain;
    }

    @Override
    public String toString() {
        // Prints ten of the eleven fields; is_obtain is left out of the output.
        return "RedPacketEntity{" +
                "packet_id='" + packet_id + '\'' +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                ", packet_num='" + packet_num + '\'' +
                ", type='" + type + '\'' +
                ", add_time='" + add_time + '\'' +
                ", order_user_id='" + order_user_id + '\'' +
                ", left_num='" + left_num + '\'' +
                ", order_user_name='" + order_user_name + '\'' +
                ", order_head_img='" + order_head_img + '\'' +
                '}';
    }
}
