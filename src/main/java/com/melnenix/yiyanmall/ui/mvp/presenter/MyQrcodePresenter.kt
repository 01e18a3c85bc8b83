/*
 * Fetches the user's QR code data from MyQrcodeModel and delivers it to the view. When loading
 * starts, the observer registers through attachObserver and shows a loading dialog, which
 * onLoadingFinish dismisses. A completed request passes the possibly null UserQrCodeEntity to
 * getMyQrcodeSuccess, and an error only produces a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.UserQrCodeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyQrcodeContract
import com.melnenix.yiyanmall.ui.mvp.model.MyQrcodeModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyQrcodePresenter : BaseRxMvpPresenter<MyQrcodeContract.Model, MyQrcodeContract.View>(), MyQrcodeContract.Presenter {

    override fun createModel(): MyQrcodeContract.Model {
        return MyQrcodeModel()
    }

    override fun getUserQrcode() {
        model.getUserQrcode()
            .subscribe(object : RxHttpObserver<UserQrCodeEntity>() {

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: UserQrCodeEntity?) {
                    view?.getMyQrcodeSuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

}
