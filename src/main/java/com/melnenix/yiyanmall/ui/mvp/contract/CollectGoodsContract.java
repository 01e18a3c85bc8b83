package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class CollectGoodsContract {
    public interface View extends BaseMvpLcecView<List<CollectGoodsEntity>>{
        void changeCollectSuccess(int type);
    }

    public interface Presenter {
        void load(boolean isReload, String page);

        /**
         * type is sent to the server as the collect "type" field; the view gets it back in
         * changeCollectSuccess.
         */
        void changeCollect(String itemId, int type);
    }

    public interface Model {
        Observable<BaseResponseEntity<List<CollectGoodsEntity>>> load(String page);
        Observable<BaseResponseEntity<Object>>changeCollect(String itemId, int type);
    }
}
