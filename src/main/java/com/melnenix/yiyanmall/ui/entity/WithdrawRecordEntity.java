/*
 * A serializable record of one withdrawal: a type label, a status text, a creation time and an
 * amount. All are Strings that pass unchanged through their getters and setters.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One withdrawal line.
 */
public class WithdrawRecordEntity implements Serializable {

    private String type_name;
    private String status_desc;
    private String created_time;
    /**
     * The amount is an unparsed String; convert it before summing several records.
     */
    private String amount;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
