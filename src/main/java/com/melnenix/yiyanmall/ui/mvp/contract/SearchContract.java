/*
 * Loads a List of HotSearchEntity for a type String and passes it to getHotSearchSuccess; the View
 * is a plain BaseMvpView rather than a BaseMvpLcecView.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.HotSearchEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class SearchContract {

    public interface Model{
        Observable<BaseResponseEntity<List<HotSearchEntity>>> loadHotSearch(String type);
    }

    public interface View extends BaseMvpView{
        void getHotSearchSuccess(List<HotSearchEntity> data);
    }

    public interface Presenter{
        void loadHotSearch(String type);
    }

}
