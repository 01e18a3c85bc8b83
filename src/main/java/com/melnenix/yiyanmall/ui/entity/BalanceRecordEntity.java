/*
 * Holds one wallet line as remark, time and amount Strings with plain accessors, each null until
 * filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One wallet flow line; income amounts start with '+'.
 */
public class BalanceRecordEntity implements Serializable {

    private String remark;
    private String add_time;
    /**
     * The sign is part of the text, as in "+12.50", so no separate direction field exists.
     */
    private String amount;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
