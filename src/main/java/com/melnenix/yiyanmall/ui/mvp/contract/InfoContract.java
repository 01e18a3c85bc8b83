/*
 * Declares the Model, View and Presenter interfaces for a paged list of InfoEntity items. The
 * Presenter takes page, search, collect and detail requests. The Model returns each one as an
 * RxJava Observable of a BaseResponseEntity. List results reach the View through its
 * BaseMvpLcecView data type.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.InfoEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class InfoContract {

    public interface Model{
        Observable<BaseResponseEntity<List<InfoEntity>>> getInfo(String page);
        Observable<BaseResponseEntity<List<InfoEntity>>> getCollectInfo(String page);
        Observable<BaseResponseEntity<List<InfoEntity>>> searchInfo(String title, String page);
        /**
         * The response body is typed Object; the View callback for this request,
         * changeCollectSuccess, carries only an int state.
         */
        Observable<BaseResponseEntity<Object>> changeCollect(String id, int state);
        Observable<BaseResponseEntity<Object>> infoDetail(String id);
    }

    public interface View extends BaseMvpLcecView<List<InfoEntity>>{
        void changeCollectSuccess(int state);
        void infoDetailSuccess();
    }

    public interface Presenter{
        /**
         * The pullToRefresh flag has no Model counterpart; the Model's list calls take only a
         * title and a page.
         */
        void getInfo(boolean pullToRefresh, String page);
        void getCollectInfo(boolean pullToRefresh, String page);
        void searchInfo(boolean pullToRefresh, String title, String page);
        void changeCollect(String id, int state);
        void infoDetail(String id);
    }

}
