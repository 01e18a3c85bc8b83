package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.AdvContentEntity;
import com.melnenix.yiyanmall.ui.entity.HomeEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class HomeContract {
    public interface View extends BaseMvpLcecView<HomeEntity>{

        void loadAdvContentSucc(AdvContentEntity data);
    }

    public interface Presenter {
        void loadData(boolean isReload);
        /**
         * adId is a string passed to the model. Ad results go to loadAdvContentSucc, separate
         * from the LCEC home content.
         */
        void loadAdvData(String adId);
    }

    public interface Model {
        Observable<BaseResponseEntity<HomeEntity>>loadData();
        Observable<BaseResponseEntity<AdvContentEntity>>loadAdvData(String adId);

    }
}
