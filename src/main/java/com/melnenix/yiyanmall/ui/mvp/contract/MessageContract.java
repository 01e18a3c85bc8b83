/*
 * Pairs a paged MessageEntity list with two per-message calls, redMsg and delMsg, whose Model
 * results are typed Object.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.MessageEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class MessageContract {

    public interface Model{
        Observable<BaseResponseEntity<List<MessageEntity>>> getMessage(String page);
        Observable<BaseResponseEntity<Object>> redMsg(String id);
        Observable<BaseResponseEntity<Object>> delMessage(String id);
    }

    public interface View extends BaseMvpLcecView<List<MessageEntity>>{
        void delMsgSuccess();
    }

    /**
     * getMsg and delMsg sit opposite Model.getMessage and Model.delMessage; of the three calls
     * only deletion has its own View callback, delMsgSuccess.
     */
    public interface Presenter{
        void getMsg(boolean pullToRefresh, String page);
        void delMsg(String id);
        void redMsg(String id);
    }

}
