/*
 * Loads one page of balance records through BalanceRecordModel and passes the list to the view's
 * setData. The page string reaches the model unchanged. isRefresh is only used when a failure is
 * forwarded to showError, next to the toast of the error text.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.BalanceRecordContract
import com.melnenix.yiyanmall.ui.mvp.model.BalanceRecordModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * 余额记录 Presenter
 */
class BalanceRecordPresenter : BaseRxMvpPresenter<BalanceRecordContract.Model, BalanceRecordContract.View>(), BalanceRecordContract.Presenter {
    override fun load(isRefresh: Boolean, page: String?) {
        model.load(page)
                .subscribe(object : RxHttpObserver<List<BalanceRecordEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    // No dialog is shown when loading starts, but dismissLoadingDialog is still
                    // called when loading ends.
                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: List<BalanceRecordEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }
                })
    }

    override fun createModel(): BalanceRecordContract.Model {
        return BalanceRecordModel()
    }
}
