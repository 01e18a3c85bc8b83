/*
 * Asks RedPacketParentModel for a count and delivers it as a RedPacketEntity to the view's
 * getCountSuccess; an error is shown only as a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketParentContract
import com.melnenix.yiyanmall.ui.mvp.model.RedPacketParentModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RedPacketParentPresenter : BaseRxMvpPresenter<RedPacketParentContract.Model,RedPacketParentContract.View>(), RedPacketParentContract.Presenter {

    override fun getCount() {
        model.getCount().subscribe(object : RxHttpObserver<RedPacketEntity>() {
            override fun onCompleted(msg: String?, entity: RedPacketEntity?) {
                view?.getCountSuccess(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            // Attaching the observer is the only thing done around the request: no loading dialog
            // is shown, and onLoadingFinish is left empty.
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

        })
    }
    override fun createModel(): RedPacketParentContract.Model {
        return RedPacketParentModel()
    }


}
