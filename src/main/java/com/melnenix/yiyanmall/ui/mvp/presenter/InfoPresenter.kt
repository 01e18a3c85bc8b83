/*
 * Fetches info lists (plain, collected and keyword search), toggles whether an item is collected
 * and reports a detail view, each by subscribing an RxHttpObserver to an Observable from the
 * InfoModel built in createModel. Every observer passes itself to attachObserver when loading
 * starts and then forwards its outcome to the view. The three list methods share one callback
 * shape: the list goes to setData, and a failure gives a toast plus showError. Calls on view use
 * the safe-call operator, so a detached view simply drops the result.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.InfoContract
import com.melnenix.yiyanmall.ui.mvp.model.InfoModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class InfoPresenter : BaseRxMvpPresenter<InfoContract.Model, InfoContract.View>(), InfoContract.Presenter {

    override fun createModel(): InfoContract.Model {
        return InfoModel()
    }

    /**
     * isRefresh is not sent to the model; it only reaches showError so the view can tell a failed
     * refresh from a failed next-page load. A null entity is passed to setData unchanged.
     */
    override fun getCollectInfo(isRefresh: Boolean, page: String?) {
        model.getCollectInfo(page)
            .subscribe(object : RxHttpObserver<List<InfoEntity>>() {
                override fun onCompleted(msg: String?, entity: List<InfoEntity>?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), isRefresh)
                }

                // The list methods open no loading dialog here, unlike changeCollect, but
                // onLoadingFinish still calls dismissLoadingDialog.
                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun searchInfo(isRefresh: Boolean, keyword: String?, page: String?) {
        model.searchInfo(keyword, page)
            .subscribe(object : RxHttpObserver<List<InfoEntity>>() {
                override fun onCompleted(msg: String?, entity: List<InfoEntity>?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun getInfo(isRefresh: Boolean, page: String?) {
        model.getInfo(page)
            .subscribe(object : RxHttpObserver<List<InfoEntity>>() {
                override fun onCompleted(msg: String?, entity: List<InfoEntity>?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    /**
     * The type argument goes to the model and is echoed back to changeCollectSuccess, so the view
     * learns which collect state was requested without reading the response body, which is
     * ignored.
     */
    override fun changeCollect(id: String?, type: Int) {
        model.changeCollect(id, type)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.changeCollectSuccess(type)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    /**
     * Only success is reported: the finish and error callbacks are empty, so a failed detail
     * request gives the view no signal.
     */
    override fun infoDetail(newsId: String) {
        model.infoDetail(newsId).subscribe(object : RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                view?.infoDetailSuccess()
            }

            override fun onError(error: String?) {
            }

        })
    }

}
