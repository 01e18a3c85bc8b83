/*
 * Defines the view, presenter and model for getting a code, registering, resetting a password and
 * binding a phone to a social account. The presenter takes its input as separate strings, and each
 * model call returns an Observable of a response entity.
 */
package com.melnenix.yiyanmall.ui.login.mvp.contract;

import com.melnenix.yiyanmall.ui.login.entity.LoginEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.HashMap;

public class RegisterContract {
    public interface View extends BaseMvpView {
        void onGetCodeSuccess(String code);

        void onRegisterSuccess(String message);

        /**
         * Presenter.register has no user-name parameter while Model.register takes one; within
         * this contract, this view getter is the only source of a user name.
         */
        String getUserName();

        void onBindPhoneSuccess(LoginEntity loginEntity);
    }

    public interface Presenter {
        void getCode(String phone);

        void register(String phone, String password, String password_confirmation, String verification_code);

        void forgot(String phone, String password, String password_confirmation, String verification_code);

        /**
         * These seven separate strings become one HashMap for Model.bindPhone, so a misspelled key
         * there would still compile.
         */
        void bindPhone(String openid, String user_phone, String code, String user_pwd, String confirm_pwd, String head_img, String user_name);
    }

    public interface Model {
        Observable<BaseResponseEntity<Object>> getCode(String phone);

        /**
         * The model takes both password and confirm_pwd, in that order. All are strings, so a swap
         * still compiles.
         */
        Observable<BaseResponseEntity<Object>> register(String userName, String phone, String password, String verification_code, String confirm_pwd);

        Observable<BaseResponseEntity<Object>> forgot(String phone, String password, String password_confirmation, String verification_code);

        Observable<BaseResponseEntity<LoginEntity>> bindPhone(HashMap<String,Object> map);
    }
}
