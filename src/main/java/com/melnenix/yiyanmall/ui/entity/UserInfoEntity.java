/*
 * A serializable reply holding two counts as Strings plus a nested UserBean with the profile
 * fields. Callers reach the profile through getUser(), which stays null until setUser is called,
 * so getUser().getUser_name() throws on an instance that has none. UserBean is itself
 * Serializable, which Java serialization of the outer object needs, because a field whose class is
 * not Serializable makes the write fail.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * User profile with collect counts.
 */
public class UserInfoEntity implements Serializable {

    /**
     * Both counts are Strings, so parse them before adding or comparing.
     */
    private String goods_num;
    private String new_num;
    private UserBean user;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getNew_num() {
        return new_num;
    }

    public void setNew_num(String new_num) {
        this.new_num = new_num;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * A static nested class, so it can be created and deserialized without an enclosing
     * UserInfoEntity instance.
     */
    public static class UserBean implements Serializable {

        private String head_img;
        private String vip_id;
        private String user_name;
        private String sex;
        private String user_birth;
        private String city;
        /**
         * The phone is kept as a String, so leading zeros and any formatting survive as received.
         */
        private String user_phone;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getVip_id() {
            return vip_id;
        }

        public void setVip_id(String vip_id) {
            this.vip_id = vip_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
