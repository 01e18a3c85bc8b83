/*
 * Loads pages of WithdrawRecordEntity into a BaseMvpLcecView with no extra callbacks, in the same
 * shape as SubCommissionRecordContract.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class WithdrawRecordContract {

    public interface Model {
        Observable<BaseResponseEntity<List<WithdrawRecordEntity>>> load (String page);
    }

    public interface View extends BaseMvpLcecView<List<WithdrawRecordEntity>> {}

    public interface Presenter {
        /**
         * The pullToRefresh flag is not passed to Model.load, whose only parameter is page.
         */
        void load(boolean pullToRefresh, String page);
    }

}
