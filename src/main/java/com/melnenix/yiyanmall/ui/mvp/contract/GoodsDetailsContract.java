/*
 * Drives a goods detail screen: the model loads a GoodsDetailEntity for the LCEC view. Separate
 * calls collect an item, fetch a share link, add to the cart, switch specs and start a purchase.
 * Each model call returns an Observable of a response entity, and each has a matching success
 * callback on the view.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity;
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity;
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class GoodsDetailsContract {
    public interface View extends BaseMvpLcecView<GoodsDetailEntity>{

        void onCollectSuccess(boolean isCollect);

        void getShareLinkSuccess(String url);

        void onAddCartSuccess(String message);

        void onGoBuySuccess(ConfirmOrderEntity data);

        void goodsChangeSuccess(GoodsChangeEntity data);

        /**
         * goodsChange is the only call here with its own failure callback.
         */
        void goodsChangeFailed();
    }

    public interface Presenter {
        void getGoodsDetail(String id);
        void getShareLink();
        /**
         * type is a string here, while the view gets a boolean back in onCollectSuccess.
         */
        void collect(String type, String objId);

        /**
         * addCart and goBuy take the same three strings, id, standardId and num, but goBuy's model
         * call returns a ConfirmOrderEntity while addCart's returns an Object.
         */
        void addCart(String id, String standardId, String num);

        void goodsChange(String id, String standardId);

        void goBuy(String id, String standardId, String num);

    }

    public interface Model {
        Observable<BaseResponseEntity<GoodsDetailEntity>> getGoodsDetails(String id);

        Observable<BaseResponseEntity<ConfigEntity>>getShareLink();

        Observable<BaseResponseEntity<Object>>collect(String type, String objId);

        Observable<BaseResponseEntity<Object>> addCart(String id, String standardId, String num);

        Observable<BaseResponseEntity<ConfirmOrderEntity>>goBuy(String id, String standardId, String num);

        Observable<BaseResponseEntity<GoodsChangeEntity>>goodsChange(String id, String standardId);
    }
}
