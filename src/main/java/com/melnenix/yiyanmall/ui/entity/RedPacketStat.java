/*
 * Holds one string, package_stat, as a Serializable bean with a plain getter and setter.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class RedPacketStat implements Serializable {
    private String package_stat;

    public String getPackage_stat() {
        return package_stat;
    }

    public void setPackage_stat(String package_stat) {
        this.package_stat = package_stat;
    }
}
