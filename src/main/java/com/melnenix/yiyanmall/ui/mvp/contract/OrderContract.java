/*
 * Loads pages of OrderEntity for an int type into a BaseMvpLcecView, which declares no callbacks
 * of its own.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.OrderEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class OrderContract {

    public interface Model {
        Observable<BaseResponseEntity<List<OrderEntity>>> loadData (int type, String page);
    }

    public interface View extends BaseMvpLcecView<List<OrderEntity>> {}

    public interface Presenter {
        /**
         * The pullToRefresh flag has no Model counterpart; only type and page match the parameters
         * of Model.loadData.
         */
        void loadData(boolean pullToRefresh, int type, String page);
    }

}
