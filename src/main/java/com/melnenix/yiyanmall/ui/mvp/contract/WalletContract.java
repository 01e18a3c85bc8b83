/*
 * Loads a WalletEntity and a WithdrawIntro through two no-argument calls, each with its own
 * callback on a plain BaseMvpView.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.WalletEntity;
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class WalletContract {

    public interface Model{
        Observable<BaseResponseEntity<WalletEntity>> loadData();
        /**
         * Shares its name with Presenter.withdrawIntro; on the View side the result arrives
         * through getWithdrawIntroSuccess.
         */
        Observable<BaseResponseEntity<WithdrawIntro>> withdrawIntro();
    }

    public interface View extends BaseMvpView{
        void getWalletSuccess(WalletEntity wallet);
        void getWithdrawIntroSuccess(WithdrawIntro intro);
    }

    public interface Presenter{
        void loadData();
        void withdrawIntro();
    }

}
