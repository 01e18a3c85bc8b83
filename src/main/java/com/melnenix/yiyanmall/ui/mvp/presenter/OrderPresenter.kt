/*
 * Loads one page of orders of a given type through OrderModel and hands the list to the view.
 * There is no loading dialog, and failures go to both showError and a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderContract
import com.melnenix.yiyanmall.ui.mvp.model.OrderModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class OrderPresenter : BaseRxMvpPresenter<OrderContract.Model, OrderContract.View>(), OrderContract.Presenter {

    override fun createModel(): OrderContract.Model {
        return OrderModel()
    }

    /**
     * isRefresh is not sent to the model. Its only use is to tell showError whether the failed
     * load was a refresh, and page is passed on as a string.
     */
    override fun loadData(isRefresh: Boolean, type: Int, page: String?) {
        getModel().loadData(type, page)
            .subscribe(object : RxHttpObserver<List<OrderEntity>>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {}

                override fun onCompleted(msg: String?, entity: List<OrderEntity>?) {
                    // The whole page, possibly null, replaces whatever the view does with setData.
                    // Merging pages is not done here.
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showError(Throwable(error), isRefresh)
                    view?.showToast(error)
                }
            })
    }
}
