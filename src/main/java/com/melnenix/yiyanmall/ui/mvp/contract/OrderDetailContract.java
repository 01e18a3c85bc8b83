/*
 * Drives a single order: the Presenter loads an OrderEntity by id into the BaseMvpLcecView,
 * cancels or confirms it, checks the pay password state, and pays by balance or by another pay
 * type. Each Presenter method has a same-named Model method that returns an RxJava Observable of
 * BaseResponseEntity. cancel and confirm return Object and have no View callback of their own.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity;
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity;
import com.melnenix.yiyanmall.ui.entity.OrderEntity;
import com.melnenix.yiyanmall.ui.entity.PayEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class OrderDetailContract {

    public interface Model {
        Observable<BaseResponseEntity<OrderEntity>> loadData(String id);
        Observable<BaseResponseEntity<Object>> cancel (String id);
        Observable<BaseResponseEntity<CheckPwdEntity>> checkPwd();
        Observable<BaseResponseEntity<BalancePayEntity>> balancePay(String id, String password);
        /**
         * One Model call sits behind both View.onWxPaySuccess and View.onAliPaySuccess, and each
         * of them takes the PayEntity this returns.
         */
        Observable<BaseResponseEntity<PayEntity>> otherPay(String id, String payType);
        Observable<BaseResponseEntity<ConfigEntity>> getServicePhone();
        Observable<BaseResponseEntity<Object>> confirm(String id);
    }

    public interface View extends BaseMvpLcecView<OrderEntity> {
        void onCheckPayPwdSuccess(CheckPwdEntity isSet);
        void onBalancePaySuccess(BalancePayEntity balancePayEntity);
        void onWxPaySuccess(PayEntity payEntity);
        void onAliPaySuccess(PayEntity payEntity);
        void getServicePhoneSuccess(String phone);
    }

    public interface Presenter {
        void loadData(String id);
        void cancel(String id);
        void checkPwd();
        void balancePay(String id, String password);
        void otherPay(String id, String payType); //微信支付或支付宝支付
        void getServicePhone();
        void confirm(String id);
    }

}
