/*
 * Supports a pay password reset with three requests: a code for a phone, the user's
 * UserInfoEntity, and the reset itself with a code and a new password.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.UserInfoEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class ReSetPayPwdContract {

    public interface Model{
        Observable<BaseResponseEntity<Object>> getCode(String phone);
        Observable<BaseResponseEntity<UserInfoEntity>> loadUserInfo();
        Observable<BaseResponseEntity<Object>> resetPayPwd(String code,String newPassword);
    }

    public interface View extends BaseMvpView{
        void getInfoSuccess(UserInfoEntity info);
        /**
         * Receives a String even though the response body of Model.getCode is typed Object.
         */
        void onGetCodeSuccess(String code);
        void resetPayPwdSucc();
    }

    public interface Presenter{
        void getCode(String phone);
        void loadUserInfo();
        void resetPayPwd(String code,String newPassword);
    }

}
