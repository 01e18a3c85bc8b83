/*
 * Manages a cart of ShopCarEntity: it loads the cart, edits a line's count, deletes a line, and
 * turns an id into a ConfirmOrderEntity through goBuy.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity;
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class ShopCarContract {

    public interface Model {
        /**
         * Takes no arguments; the isRefresh flag of Presenter.load has no Model counterpart.
         */
        Observable<BaseResponseEntity<List<ShopCarEntity>>> load();
        /**
         * pos is not sent to the server; editNumSuccess gets num and pos back.
         */
        Observable<BaseResponseEntity<Object>> editNum(String id, String num, int pos);
        Observable<BaseResponseEntity<Object>> delete(String id);
        Observable<BaseResponseEntity<ConfirmOrderEntity>> goBuy(String id);
    }

    public interface View extends BaseMvpLcecView<List<ShopCarEntity>> {
        void editNumSuccess(String num, int pos);
        /**
         * Takes no arguments, unlike editNumSuccess, so it does not identify the deleted item.
         */
        void deleteSuccess();
        void goBuySuccess(ConfirmOrderEntity orderEntity);
    }

    public interface Presenter {
        void load(boolean isRefresh);
        /**
         * num is a String on every side: Model, Presenter and View callback.
         */
        void editNum(String id, String num, int pos);
        void delete(String id);
        void goBuy(String id);
    }

}
