package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity;
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class GoodsProxyDetailContract {
    public interface View extends BaseMvpLcecView<GoodsProxyDetailEntity>{
        void getSaleUserInfoSucc(SaleUserInfoEntity saleUserInfoEntity);
    }

    public interface Presenter {
        void load(boolean isReload, String id);

        /**
         * userId is the seller's user id, not the detail id. Its result goes to
         * getSaleUserInfoSucc, not through the LCEC content path.
         */
        void getSaleUserInfo(String userId);
    }

    public interface Model {
        Observable<BaseResponseEntity<GoodsProxyDetailEntity>> load(String id);

        Observable<BaseResponseEntity<SaleUserInfoEntity>> getSaleUserInfo(String userId);

    }
}
