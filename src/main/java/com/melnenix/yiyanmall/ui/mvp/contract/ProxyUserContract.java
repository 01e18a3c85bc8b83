/*
 * Fills one BaseMvpLcecView list of ProxyUserEntity from either of two paged sources: one chosen
 * by an int type, the other by a goods id.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.ProxyUserEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class ProxyUserContract {

    public interface Model {
        Observable<BaseResponseEntity<List<ProxyUserEntity>>> loadData(int type, String page);
        Observable<BaseResponseEntity<List<ProxyUserEntity>>> loadGoodsUser(String goodsId, String page);
    }

    public interface View extends BaseMvpLcecView<List<ProxyUserEntity>> {
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh, int type, String page);
        /**
         * The View has a single List<ProxyUserEntity> data type, which serves the results of both
         * loadData and this call.
         */
        void loadGoodsUser(boolean pullToRefresh, String goodsId, String page);
    }
}
