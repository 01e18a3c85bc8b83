/*
 * Requests a UserTeamEntity through a no-argument Model call and delivers it to
 * getUserTeamSuccess; nesting inside an interface makes the three types implicitly public and
 * static.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.UserTeamEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public interface MyTeamContract {

    interface Model{
        Observable<BaseResponseEntity<UserTeamEntity>> getUserTeam();
    }

    interface View extends BaseMvpView{
        void getUserTeamSuccess(UserTeamEntity userTeamEntity);
    }

    interface Presenter{
        void getUserTeam();
    }

}
