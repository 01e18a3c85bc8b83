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

        String getUserName();

        void onBindPhoneSuccess(LoginEntity loginEntity);
    }

    public interface Presenter {
        void getCode(String userName);

        void register(String userName, String code, String password, String fatherId);

        void forgot(String userName, String code, String password, String fatherId);

        void bindPhone(String userName, String code, String password, String fatherId, String social_id, String nickName, String headImg);
    }

    public interface Model {
        Observable<BaseResponseEntity<Object>> getCode(String userName);

        /**
         * The model takes both respassword and password, in that order. All are strings, so a swap
         * still compiles.
         */
        Observable<BaseResponseEntity<Object>> register(String userName, String code, String respassword, String fatherId, String password);

        /**
         * forgot has no fatherId here, although the presenter's forgot takes one.
         */
        Observable<BaseResponseEntity<Object>> forgot(String userName, String code, String respassword, String password);

        /**
         * bindPhone takes its fields as a map, so the compiler does not check key names.
         */
        Observable<BaseResponseEntity<LoginEntity>> bindPhone(HashMap<String,Object> map);
    }
}
