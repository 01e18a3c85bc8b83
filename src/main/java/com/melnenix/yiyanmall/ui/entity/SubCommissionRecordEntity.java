/*
 * A serializable record of one commission entry: a title, a creation time and an amount. Each is
 * an unparsed String that its getter returns unchanged, so formatting and number handling are left
 * to whoever shows it.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One commission line.
 */
public class SubCommissionRecordEntity implements Serializable {

    private String title;
    private String created_time;
    private String amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
