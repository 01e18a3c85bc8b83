package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity;
import com.melnenix.yiyanmall.ui.entity.IncomeIntroEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class RecRecordContract {

    public interface Model{
        /**
         * The int model is shared between the record list and the intro call.
         */
        Observable<BaseResponseEntity<List<BalanceRecordEntity>>> load(int model, String type);
        Observable<BaseResponseEntity<IncomeIntroEntity>> getIncomeIntroEnity(int model);
    }

    /**
     * Not an LCEC view: records arrive through setData, and the intro for the same model through
     * getIntroSucc.
     */
    public interface View extends BaseMvpView{
        void setData(List<BalanceRecordEntity> list);
        void getIntroSucc(IncomeIntroEntity introEntity);
    }

    public interface Presenter{
        void load(boolean pullToRefresh, int model, String type);
        void getIncomeIntro(int model);
    }

}
