/*
 * Fetches the hot-search terms for a given type through SearchModel, showing the loading dialog
 * while the request runs and handing the list, possibly null, to getHotSearchSuccess, or the error
 * text to a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.HotSearchEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchContract
import com.melnenix.yiyanmall.ui.mvp.model.SearchModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SearchPresenter : BaseRxMvpPresenter<SearchContract.Model, SearchContract.View>(), SearchContract.Presenter {
    override fun loadHotSearch(type: String) {
        // The type is passed to the model unchanged; unlike the string parameters of the other
        // presenters here, it is declared non-null.
        model.loadHotSearch(type)
            .subscribe(object : RxHttpObserver<List<HotSearchEntity>>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: List<HotSearchEntity>?) {
                    view?.getHotSearchSuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    override fun createModel(): SearchContract.Model {
        return SearchModel()
    }

}
