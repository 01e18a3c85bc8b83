/*
 * A serializable snapshot of three money figures, the balance and two income totals, all stored as
 * Strings. Nothing here parses, sums or rounds them, so callers must convert them before doing any
 * arithmetic.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Wallet balance and income totals.
 */
public class WalletEntity implements Serializable {

    private String wallet;
    private String income_total;
    private String today_income;

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }
}
