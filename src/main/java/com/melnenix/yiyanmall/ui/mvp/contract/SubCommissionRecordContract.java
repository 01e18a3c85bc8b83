/*
 * Loads pages of SubCommissionRecordEntity into a BaseMvpLcecView that declares no callbacks of
 * its own; page is a String.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class SubCommissionRecordContract {

    public interface Model {
        Observable<BaseResponseEntity<List<SubCommissionRecordEntity>>> load (String page);
    }

    public interface View extends BaseMvpLcecView<List<SubCommissionRecordEntity>> {}

    public interface Presenter {
        /**
         * The pullToRefresh flag stays with the Presenter; Model.load takes only page.
         */
        void load(boolean pullToRefresh, String page);
    }

}
