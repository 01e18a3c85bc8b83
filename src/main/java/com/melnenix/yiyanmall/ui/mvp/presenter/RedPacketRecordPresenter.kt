/*
 * Loads one page of red-packet records through RedPacketRecordModel and passes the entity to the
 * view's setData, or reports a failure both as a toast and through showError.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketRecordContract
import com.melnenix.yiyanmall.ui.mvp.model.RedPacketRecordModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RedPacketRecordPresenter: BaseRxMvpPresenter<RedPacketRecordContract.Model, RedPacketRecordContract.View>(), RedPacketRecordContract.Presenter {
    override fun createModel(): RedPacketRecordContract.Model {
        return RedPacketRecordModel()
    }

    override fun getRecord(isRefresh: Boolean, page: String?) {
         // Only the page goes to the model; isRefresh is kept in the closure for the error path.
         model.getRecord(page)
             .subscribe(object : RxHttpObserver<RedPacketRecordEntity>() {
                 override fun onLoadingStart() {
                     attachObserver(this)
                 }
                 override fun onLoadingFinish() {
                     view?.dismissLoadingDialog()
                 }
                 override fun onCompleted(msg: String?, entity: RedPacketRecordEntity?) {
                     view?.setData(entity)
                 }
                 override fun onError(error: String?) {
                     view?.showToast(error)
                     // The error text is wrapped in a new Throwable because showError takes one,
                     // and isRefresh is passed along so the view knows which kind of load failed.
                     view?.showError(Throwable(error),isRefresh)

                 }

             })
    }

}
