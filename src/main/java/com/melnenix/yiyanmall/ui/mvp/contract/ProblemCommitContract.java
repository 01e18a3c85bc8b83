/*
 * Submits a single content String; the Model result is typed Object, and the View adds nothing to
 * BaseMvpView, so this contract declares no callback of its own.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class ProblemCommitContract {

    public interface Model{
        Observable<BaseResponseEntity<Object>> problemCommit(String content);
    }

    public interface View extends BaseMvpView{

    }

    public interface Presenter{
        void problemCommit(String content);
    }

}
