/*
 * Fetches a single RedPacketEntity through a no-argument getCount and delivers it to
 * getCountSuccess; RedPacketContract.getRedPacket returns the same entity type as a list.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.RedPacketEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class RedPacketParentContract {

    public interface Model{
        Observable<BaseResponseEntity<RedPacketEntity>> getCount();
    }

    public interface View extends BaseMvpView{
        void getCountSuccess(RedPacketEntity entity);
    }

    public interface Presenter{
        void getCount();

    }

}
