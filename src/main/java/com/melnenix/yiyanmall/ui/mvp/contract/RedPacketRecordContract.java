/*
 * Loads RedPacketRecordEntity page by page into a BaseMvpLcecView; unlike most paged contracts
 * here, the data type is one entity, not a List.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class RedPacketRecordContract {

    public interface Model{
        Observable<BaseResponseEntity<RedPacketRecordEntity>> getRecord(String page);
    }

    public interface View extends BaseMvpLcecView<RedPacketRecordEntity> {

    }

    public interface Presenter{
        void getRecord(boolean pullToRefresh, String page);
    }

}
