/*
 * Starts WeChat and Alipay payments and withdrawal requests through PayModel, showing a loading
 * dialog around each request. Failures are reported as toasts. Both payment calls decode into
 * WxPayEntity and pass it, asserted non-null, to a success callback on the view. The withdrawal
 * passes only the server message.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.WxPayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.PayContract
import com.melnenix.yiyanmall.ui.mvp.model.PayModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class PayPresenter : BaseRxMvpPresenter<PayContract.Model, PayContract.View>(), PayContract.Presenter {

    override fun createModel(): PayContract.Model {
        return PayModel()
    }

    override fun getWxPay(goodsId: String?, money: String?, type: Int) {
        // money is passed to the model's getWxPay as received.
        getModel().getWxPay(money)
            .subscribe(object : RxHttpObserver<WxPayEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: WxPayEntity?) {
                    view?.wxPaySuccess(entity!!)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    override fun getAliPay(goodsId: String?, money: String?, type: Int) {
        // The Alipay request also decodes into WxPayEntity, so both payment routes share one
        // result type and differ only in the model call and the view callback.
        getModel().getAliPay(money)
            .subscribe(object : RxHttpObserver<WxPayEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: WxPayEntity?) {
                    view?.aliPaySuccess(entity!!)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * amount, account and type are forwarded unchanged.
     */
    override fun apply_withdraw(amount: String?, account: String?, type: String?) {
        getModel().apply_withdraw(amount, account, type)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    // On success the view receives the server message text, not an entity.
                    view!!.withdrawSucc(msg)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }
}
