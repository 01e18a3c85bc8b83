/*
 * Loads one page of withdrawal records. The page goes to WithdrawRecordModel, the observer
 * registers itself via attachObserver, and the resulting list, possibly null, goes to the view's
 * setData. On failure the message is toasted and passed to showError together with the caller's
 * isRefresh flag.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.WithdrawRecordContract
import com.melnenix.yiyanmall.ui.mvp.model.WithdrawRecordModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class WithdrawRecordPresenter : BaseRxMvpPresenter<WithdrawRecordContract.Model, WithdrawRecordContract.View>(),
    WithdrawRecordContract.Presenter {
    override fun load(isRefresh: Boolean, page: String?) {
        model.load(page).subscribe(object : RxHttpObserver<List<WithdrawRecordEntity>>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            // This dismisses a loading dialog that this presenter never shows itself.
            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            // The list is handed over as received and msg is ignored.
            override fun onCompleted(msg: String?, entity: List<WithdrawRecordEntity>?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error), isRefresh)
            }
        })
    }

    override fun createModel(): WithdrawRecordContract.Model = WithdrawRecordModel()
}
