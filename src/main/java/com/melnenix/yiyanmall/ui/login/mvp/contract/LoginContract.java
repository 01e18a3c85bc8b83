/*
 * Defines the view, presenter and model for login. The presenter takes user input or a ShareSDK
 * Platform and calls the model's observables. It reports to the view with a token, a platform or
 * the agreement text.
 */
package com.melnenix.yiyanmall.ui.login.mvp.contract;

import cn.sharesdk.framework.Platform;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class LoginContract {
    public interface View extends BaseMvpView {
        void onLoginSuccess(String token);

        void onWechatAuthorSuccess(Platform platform);

        void bindPhone(Platform platform);

        void getUserAgreementSuccess(String agreement);
    }

    public interface Presenter {
        void login(String userName, String password);

        void otherLogin(Platform platform);

        void otherLoginAuthor();

        void getUserAgreement();
    }

    public interface Model {
        Observable<BaseResponseEntity<LoginEntity>> login(String userName, String password);

        /**
         * Third-party login reaches the model as a single social_id string, while the presenter
         * receives the whole Platform.
         */
        Observable<BaseResponseEntity<LoginEntity>> otherLogin(String social_id);

        Observable<BaseResponseEntity<ConfigEntity>> getUserAgreement();

    }
}
