/*
 * Defines an after-sale request: the presenter's commit passes id, type, reason and remark to the
 * model's matching commit, and the view adds no callbacks of its own.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class AfterSaleContract {
    public interface View extends BaseMvpView{

    }

    public interface Presenter {
        void commit(String id, String type, String reason, String remark);
    }

    public interface Model {
        Observable<BaseResponseEntity<Object>>commit(String id, String type, String reason, String remark);
    }
}
