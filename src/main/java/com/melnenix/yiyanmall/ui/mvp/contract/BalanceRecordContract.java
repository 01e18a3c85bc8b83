/*
 * Loads one page of balance records: the presenter passes a page string to the model, whose list
 * result feeds an LCEC view of List<BalanceRecordEntity>.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class BalanceRecordContract {
    public interface View extends BaseMvpLcecView<List<BalanceRecordEntity>>{

    }

    public interface Presenter {
        /**
         * Only page reaches the model; isReload has no model counterpart.
         */
        void load(boolean isReload, String page);
    }

    public interface Model {
        /**
         * page is a string, so callers convert page numbers, e.g. 2 becomes "2".
         */
        Observable<BaseResponseEntity<List<BalanceRecordEntity>>> load(String page);
    }
}
