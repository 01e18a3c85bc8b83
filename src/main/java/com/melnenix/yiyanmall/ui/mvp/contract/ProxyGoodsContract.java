/*
 * Loads one ProxyGoodsEntity as the BaseMvpLcecView data and, as a separate request, a
 * ProxyRightIntroEntity.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity;
import com.melnenix.yiyanmall.ui.entity.ProxyRightIntroEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class ProxyGoodsContract {

    public interface Model{
        Observable<BaseResponseEntity<ProxyGoodsEntity>> loadData();
        Observable<BaseResponseEntity<ProxyRightIntroEntity>> loadRightIntro();
    }

    public interface View extends BaseMvpLcecView<ProxyGoodsEntity> {
        /**
         * Intro results sit outside the view's data type and are delivered through this method
         * instead.
         */
        void loadRightIntroSucc(ProxyRightIntroEntity introEntity);
    }

    public interface Presenter{
        /**
         * The pullToRefresh flag is not part of Model.loadData, which takes no arguments.
         */
        void loadData(boolean pullToRefresh);
        void loadRightIntro();
    }

}
