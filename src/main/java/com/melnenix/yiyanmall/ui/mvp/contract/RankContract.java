/*
 * Serves two ranking lists, getKpiRankList and getRedPacketRankList, each requested with a date
 * String and typed List<RankEntity>.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.RankEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class RankContract {

    public interface Model{
        Observable<BaseResponseEntity<List<RankEntity>>> getKpiRankList(String date);
        Observable<BaseResponseEntity<List<RankEntity>>> getRedPacketRankList(String date);
    }

    /**
     * Declares nothing extra, so the results of either Model call share the one BaseMvpLcecView
     * data type.
     */
    public interface View extends BaseMvpLcecView<List<RankEntity>>{

    }

    public interface Presenter{
        void getKpiRankList(boolean pullToRefresh, String date);
        void getRedPacketRankList(boolean pullToRefresh,String date);

    }

}
