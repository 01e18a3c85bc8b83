/*
 * Submits an after-sale request through AfterSaleModel with the given ids, type, reason and
 * free-text content. A loading dialog stays up while the request runs. On success the server
 * message is shown as a toast and the screen is closed. On failure only the error text is shown,
 * and the screen stays open so the user can submit again.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.mvp.contract.AfterSaleContract
import com.melnenix.yiyanmall.ui.mvp.model.AfterSaleModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class AfterSalePresenter : BaseRxMvpPresenter<AfterSaleContract.Model, AfterSaleContract.View>(), AfterSaleContract.Presenter {
    override fun commit(ids: String?, type: String?, reason: String?, content: String?) {
        model.commit(ids, type, reason, content)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.showToast(msg)
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): AfterSaleContract.Model {
        return AfterSaleModel()
    }
}
