/*
 * Manages the collected-goods list: paged loading of CollectGoodsEntity items and changing a
 * collection through CollectGoodsModel. Both requests register their observer with attachObserver
 * when loading starts and show errors as toasts. Only loading also passes the error to showError
 * with isRefresh, while changing a collection wraps its request in a loading dialog.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity
import com.melnenix.yiyanmall.ui.mvp.contract.CollectGoodsContract
import com.melnenix.yiyanmall.ui.mvp.model.CollectGoodsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class CollectGoodsPresenter : BaseRxMvpPresenter<CollectGoodsContract.Model, CollectGoodsContract.View>(), CollectGoodsContract.Presenter {
    override fun load(isRefresh: Boolean, page: String?) {
        model.load(page)
                .subscribe(object : RxHttpObserver<List<CollectGoodsEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    // A null list from the response is passed to setData as it is.
                    override fun onCompleted(msg: String?, entity: List<CollectGoodsEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }
                })
    }

    /**
     * type goes to the model and is handed back unchanged to changeCollectSuccess. This tells the
     * view which change succeeded, because the response body is ignored.
     */
    override fun changeCollect(id: String?, type: Int) {
        model.changeCollect(id, type)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.changeCollectSuccess(type)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): CollectGoodsContract.Model {
        return CollectGoodsModel()
    }
}
