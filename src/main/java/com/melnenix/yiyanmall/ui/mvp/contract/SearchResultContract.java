/*
 * Searches goods and infos by title and page, and toggles the collect state or requests detail for
 * an info item, as InfoContract does.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.GoodsEntity;
import com.melnenix.yiyanmall.ui.entity.InfoEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class SearchResultContract {

    public interface Model{
        Observable<BaseResponseEntity<List<GoodsEntity>>> searchGoods(String title, String page);
        Observable<BaseResponseEntity<List<InfoEntity>>> searchInfos(String title, String page);
        /**
         * The response body is typed Object; changeCollectSuccess receives an int state of the
         * same kind as the one sent.
         */
        Observable<BaseResponseEntity<Object>> changeCollect(String id, int state);
        Observable<BaseResponseEntity<Object>> infoDetail(String id);
    }

    /**
     * The BaseMvpLcecView data type covers goods only; info results have their own setter,
     * setInfosData, and goods also get setGoodsData.
     */
    public interface View extends BaseMvpLcecView<List<GoodsEntity>>{
        void setGoodsData(List<GoodsEntity> dataList);
        void setInfosData(List<InfoEntity> dataList);
        void changeCollectSuccess(int state);
        void infoDetailSuccess();
    }

    public interface Presenter{
        void searchGoods(boolean pullToRefresh,String title, String page);
        void searchInfos(boolean pullToRefresh,String title, String page);
        void changeCollect(String id, int state);
        void infoDetail(String id);

    }

}
