/*
 * Holds a red packet's receive flag and money as strings in a Serializable bean, with a toString
 * that prints both.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class RedPacketDetail implements Serializable {
    private String is_receive;//是否领取 0否1是
    private String package_money;//红包金额

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getPackage_money() {
        return package_money;
    }

    public void setPackage_money(String package_money) {
        this.package_money = package_money;
    }

    @Override
    public String toString() {
        // The printed label is DataBean, not the class name, so a log search for RedPacketDetail
        // will not find this output.
        return "DataBean{" +
                "is_receive='" + is_receive + '\'' +
                ", package_money='" + package_money + '\'' +
                '}';
    }
}
