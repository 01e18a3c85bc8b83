/*
 * Loads the user's UserInfoEntity and a service phone for a plain BaseMvpView, with one callback
 * per request.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class MineContract {

    public interface Model {
        Observable<BaseResponseEntity<UserInfoEntity>> loadData();
        /**
         * Returns a whole ConfigEntity, while View.getServicePhoneSuccess receives only a phone
         * String.
         */
        Observable<BaseResponseEntity<ConfigEntity>> getServicePhone();
    }

    public interface View extends BaseMvpView {
        void getInfoSuccess(UserInfoEntity info);
        void getServicePhoneSuccess(String phone);
    }

    public interface Presenter {
        void loadData();
        void getServicePhone();
    }

}
