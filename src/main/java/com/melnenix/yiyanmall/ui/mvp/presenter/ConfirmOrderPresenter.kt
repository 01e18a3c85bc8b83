/*
 * Drives order confirmation and payment through ConfirmOrderModel: checking the pay-password
 * state, submitting the order, and paying by Alipay, WeChat Pay or balance. Every request shows a
 * loading dialog in onLoadingStart, where the observer is also passed to attachObserver, and
 * dismisses it in onLoadingFinish. Failures only show the error text as a toast. Results go to
 * separate view callbacks. The presenter enforces no order between calls, so a sequence such as
 * checkPwd before balancePay is up to the view.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ConfirmOrderContract
import com.melnenix.yiyanmall.ui.mvp.model.ConfirmOrderModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * 确认订单 Presenter
 */
class ConfirmOrderPresenter : BaseRxMvpPresenter<ConfirmOrderContract.Model, ConfirmOrderContract.View>(), ConfirmOrderContract.Presenter {
    /**
     * The CheckPwdEntity is passed to onCheckPayPwdSuccess without changes, including when it is
     * null.
     */
    override fun checkPwd() {
        model.checkPwd()
                .subscribe(object : RxHttpObserver<CheckPwdEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: CheckPwdEntity?) {
                        view?.onCheckPayPwdSuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun otherPay(order_id: String?, pay_type: String?) {
        model.otherPay(order_id, pay_type)
                .subscribe(object : RxHttpObserver<PayEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: PayEntity?) {
                        // The branch uses the pay_type captured from the call. "alipay" and
                        // "wxpay" reach their own success callbacks. Any other value, such as
                        // null, gets no callback after the dialog closes.
                        when(pay_type){
                            "alipay" -> view?.onAliPaySuccess(entity)
                            "wxpay" -> view?.onWxPaySuccess(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun balancePay(order_id: String?, pay_pwd: String?) {
        // The password is sent as its MD5 hex digest in lower case, because encryptMD5ToString
        // returns upper-case hex. The model only ever receives this digest, never the password as
        // typed.
        model.balancePay(order_id, EncryptUtils.encryptMD5ToString(pay_pwd).toLowerCase())
                .subscribe(object : RxHttpObserver<BalancePayEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: BalancePayEntity?) {
                        view?.onBalancePaySuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun commit(temp_id: String?, receive_id: String?, remark: String?) {
        // TextUtils.isEmpty is true for both null and "". Either value stops the commit with a
        // toast before any request is made, which also makes the receive_id!! below non-null.
        if (TextUtils.isEmpty(receive_id)) {
            view?.showToast("请选择收货地址")
            return
        }
        val map = HashMap<String, Any>()
        // Callers must pass a non-null temp_id and remark, because !! throws on null and no
        // request is then sent.
        map["temp_id"] = temp_id!!
        map["receive_id"] = receive_id!!
        map["remark"] = remark!!
        model.commit(map)
                .subscribe(object : RxHttpObserver<ConfigEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: ConfigEntity?) {
                        view?.commitSuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): ConfirmOrderContract.Model {
        return ConfirmOrderModel()
    }
}
