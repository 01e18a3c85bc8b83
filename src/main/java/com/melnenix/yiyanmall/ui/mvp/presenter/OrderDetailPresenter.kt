/*
 * Drives the order detail screen by turning each user action into a request on OrderDetailModel
 * and routing the outcome back to the view. Each method subscribes an RxHttpObserver to the
 * model's result and passes that observer to attachObserver as soon as loading starts. Every
 * action except loadData shows a loading dialog while its request runs and dismisses it when
 * loading finishes. Cancel and confirm close the screen on success, the payment calls pass the
 * returned entity to payment callbacks on the view, and the balance payment sends only a hash of
 * the password.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderDetailContract
import com.melnenix.yiyanmall.ui.mvp.model.OrderDetailModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class OrderDetailPresenter : BaseRxMvpPresenter<OrderDetailContract.Model, OrderDetailContract.View>(), OrderDetailContract.Presenter {

    /**
     * Returns a new OrderDetailModel on every call; every request below reaches it through
     * getModel().
     */
    override fun createModel(): OrderDetailContract.Model {
        return OrderDetailModel()
    }

    /**
     * Loads one order by id without a loading dialog, since onLoadingFinish does nothing. The
     * entity goes to setData as received, even if it is null.
     */
    override fun loadData(id: String) {
        getModel().loadData(id)
            .subscribe(object : RxHttpObserver<OrderEntity>() {
                override fun onLoadingStart() {
                    // Every observer in this file makes this call first, before any dialog is
                    // shown.
                    attachObserver(this)
                }

                override fun onLoadingFinish() {}

                override fun onCompleted(msg: String?, entity: OrderEntity?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    // The flag passed to showError is fixed at true here, and the same text is
                    // also shown as a toast.
                    view?.showError(Throwable(error), true)
                    view?.showToast(error)
                }
            })
    }

    /**
     * On success the server message is shown and the screen is finished. On failure only the error
     * toast appears and the screen stays open.
     */
    override fun cancel(id: String?) {
        getModel().cancel(id)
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

    /**
     * Same flow as cancel, but calls confirm on the model.
     */
    override fun confirm(id: String?) {
        getModel().confirm(id)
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

    override fun getServicePhone() {
        getModel().getServicePhone()
            .subscribe(object : RxHttpObserver<ConfigEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: ConfigEntity?) {
                    // Only service_phone is passed on, and the entity is asserted to be non-null.
                    view?.getServicePhoneSuccess(entity!!.service_phone)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * Takes no arguments. The CheckPwdEntity goes to onCheckPayPwdSuccess unchanged, so the view
     * decides what to do next.
     */
    override fun checkPwd() {
        getModel().checkPwd()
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
        getModel().otherPay(order_id, pay_type)
            .subscribe(object : RxHttpObserver<PayEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: PayEntity?) {
                    // Routes by the same pay_type string that was sent: "alipay" goes to
                    // onAliPaySuccess and "wxpay" goes to onWxPaySuccess. Any other value,
                    // including null, triggers no success callback.
                    when (pay_type) {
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
        // The password is MD5-hashed and lower-cased before it reaches the model. The model
        // therefore receives a 32-character lowercase hex string rather than the typed password.
        getModel().balancePay(order_id, EncryptUtils.encryptMD5ToString(pay_pwd).toLowerCase())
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
}
