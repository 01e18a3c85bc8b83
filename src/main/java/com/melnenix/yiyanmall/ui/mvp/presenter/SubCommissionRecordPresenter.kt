/*
 * Loads one page of sub-commission records. load passes the page to SubCommissionRecordModel and
 * registers the observer via attachObserver. It then hands the list, possibly null, to the view's
 * setData, or reports a failure as both a toast and showError.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SubCommissionRecordContract
import com.melnenix.yiyanmall.ui.mvp.model.SubCommissionRecordModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SubCommissionRecordPresenter:BaseRxMvpPresenter<SubCommissionRecordContract.Model,SubCommissionRecordContract.View>(),SubCommissionRecordContract.Presenter {
    override fun load(isRefresh: Boolean, page: String?) {
        model.load(page).subscribe(object :RxHttpObserver<List<SubCommissionRecordEntity>>(){
            override fun onLoadingStart() {
                attachObserver(this)
            }

            // A loading dialog is dismissed here, although load itself never shows one.
            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: List<SubCommissionRecordEntity>?) {
                view?.setData(entity)
            }

            // The caller's isRefresh flag is forwarded to showError, not a fixed true as in the
            // search and cart presenters.
            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),isRefresh)
            }
        })
    }

    override fun createModel(): SubCommissionRecordContract.Model = SubCommissionRecordModel()
}
