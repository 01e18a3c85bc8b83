package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class CollectGoodsContract {
    public interface View extends BaseMvpLcecView<List<CollectGoodsEntity>>{
        void changeCollectSuccess(int position);
    }

    public interface Presenter {
        void load(boolean isReload, String keyword);

        /**
         * The presenter takes a list position, the model an int status. The view gets the position
         * back to update that row.
         */
        void changeCollect(String itemId, int position);
    }

    public interface Model {
        Observable<BaseResponseEntity<List<CollectGoodsEntity>>> load(String keyword);
        Observable<BaseResponseEntity<Object>>changeCollect(String itemId, int status);
    }
}
