/*
 * Covers confirming an order and paying for it. The presenter's commit takes a temp id, an address
 * id and a remark, while the model's commit takes a map. Payment then goes through otherPay with
 * an id and a type, or through balancePay with an id and a password. The view has separate WeChat
 * and Alipay success callbacks, and checkPwd hands it the is_set flag in a CheckPwdEntity.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity;
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity;
import com.melnenix.yiyanmall.ui.entity.PayEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.HashMap;

public class ConfirmOrderContract {
    public interface View extends BaseMvpView{

        void commitSuccess(ConfigEntity data);

        void onWxPaySuccess(PayEntity data);

        void onAliPaySuccess(PayEntity data);

        void onBalancePaySuccess(BalancePayEntity data);

        void onCheckPayPwdSuccess(CheckPwdEntity entity);
    }

    public interface Presenter {
        void commit(String tempId, String addressId, String remark);

        void otherPay(String id, String type);

        void balancePay(String id, String password);

        void checkPwd();
    }

    public interface Model {
        /**
         * commit returns a ConfigEntity, which the view receives in commitSuccess.
         */
        Observable<BaseResponseEntity<ConfigEntity>> commit(HashMap<String, Object> map);
        Observable<BaseResponseEntity<PayEntity>> otherPay(String id, String type);
        Observable<BaseResponseEntity<BalancePayEntity>> balancePay(String id, String password);
        Observable<BaseResponseEntity<CheckPwdEntity>> checkPwd();

    }
}
