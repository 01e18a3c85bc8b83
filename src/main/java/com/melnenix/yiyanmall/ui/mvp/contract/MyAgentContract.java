/*
 * Fetches one UserAgentEntity and hands it to the View; the three members are nested in an
 * interface, so they are implicitly public and static without modifiers.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.UserAgentEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public interface MyAgentContract {

    interface Model {
        Observable<BaseResponseEntity<UserAgentEntity>> getUserAgent();
    }

    interface View extends BaseMvpView {
        void getUserAgentSuccess(UserAgentEntity agentEntity);
    }

    interface Presenter {
        void getUserAgent();
    }
}
