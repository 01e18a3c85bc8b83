/*
 * Presenter that loads the help entries as one list from the model and hands it, possibly null, to
 * the view's setData. No loading dialog is used. On failure the view gets showError with the
 * caller's isRefresh flag, then a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.HelpEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HelpContract
import com.melnenix.yiyanmall.ui.mvp.model.HelpModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HelpPresenter : BaseRxMvpPresenter<HelpContract.Model, HelpContract.View>(), HelpContract.Presenter {

    override fun createModel(): HelpContract.Model = HelpModel()

    /**
     * The model request is the same for a first load and a refresh; isRefresh only reaches
     * showError.
     */
    override fun loadData(isRefresh: Boolean) {
        model.loadData().subscribe(object : RxHttpObserver<List<HelpEntity>>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: List<HelpEntity>?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showError(Throwable(error), isRefresh)
                view?.showToast(error)
            }
        })
    }

}
