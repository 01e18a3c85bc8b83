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
         * The int type is shared between the record list and the intro call.
         */
        Observable<BaseResponseEntity<List<BalanceRecordEntity>>> load(int type, String page);
        Observable<BaseResponseEntity<IncomeIntroEntity>> getIncomeIntroEnity(int type);
    }

    /**
     * Not an LCEC view: records arrive through setData, and the intro for the same type through
     * getIntroSucc.
     */
    public interface View extends BaseMvpView{
        void setData(List<BalanceRecordEntity> list);
        void getIntroSucc(IncomeIntroEntity introEntity);
    }

    public interface Presenter{
        void load(boolean pullToRefresh, int type, String page);
        void getIncomeIntro(int type);
    }

}
