/*
 * Loads one RedUserEntity by id into a BaseMvpLcecView; the Presenter has no pullToRefresh flag,
 * and the View declares no callbacks of its own.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.RedUserEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class RedPacketDetailContract {

    public interface Model{
        Observable<BaseResponseEntity<RedUserEntity>> getRedPacketDetail(String id);
    }

    public interface View extends BaseMvpLcecView<RedUserEntity>{

    }

    public interface Presenter{
        void getRedPacketDetail(String id);
    }

}
