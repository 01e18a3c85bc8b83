/*
 * Requests a withdrawal and wx or ali pay data, and reports each result to a plain BaseMvpView.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.WxPayEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class PayContract {

    public interface Model {
        Observable<BaseResponseEntity<Object>> apply_withdraw(String amount, String account, String name);
        Observable<BaseResponseEntity<WxPayEntity>> getWxPay(String number);
        /**
         * Returns WxPayEntity just as getWxPay does, and View.aliPaySuccess takes that same type.
         */
        Observable<BaseResponseEntity<WxPayEntity>> getAliPay(String number);
    }

    public interface View extends BaseMvpView {
        void withdrawSucc(String message);
        void wxPaySuccess(WxPayEntity wxPayEntity);
        void aliPaySuccess(WxPayEntity wxPayEntity);
    }

    public interface Presenter {
        void apply_withdraw(String amount, String account, String name);
        /**
         * Takes an amount, a user id and an int pay type, unlike Model.getWxPay, which takes one
         * number String; getAliPay has the same shape.
         */
        void getWxPay(String amount, String userID, int payType);
        void getAliPay(String amount, String userID, int payType);
    }

}
