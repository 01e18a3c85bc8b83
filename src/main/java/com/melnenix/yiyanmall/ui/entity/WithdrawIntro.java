/*
 * Holds one string, withdraw_intro; unlike the other entities here, it is not Serializable.
 */
package com.melnenix.yiyanmall.ui.entity;

public class WithdrawIntro {
    private String withdraw_intro;

    public String getWithdraw_intro() {
        return withdraw_intro;
    }

    public void setWithdraw_intro(String withdraw_intro) {
        this.withdraw_intro = withdraw_intro;
    }
}
