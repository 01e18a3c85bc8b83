/*
 * Builds parameter maps for creating and updating a delivery address, and sends add, edit and
 * delete requests through the model from createModel. Each request subscribes an RxHttpObserver.
 * On loading start it passes itself to attachObserver and shows the loading dialog, and on loading
 * finish it hides the dialog. On success it shows the server message and finishes the activity. On
 * failure it only shows the error text, and the screen stays open.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.mvp.contract.EditAddressContract
import com.melnenix.yiyanmall.ui.mvp.model.EditAddressModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * description ： 编辑收货地址-Presenter
 */
class EditAddressPresenter : BaseRxMvpPresenter<EditAddressContract.Model, EditAddressContract.View>(), EditAddressContract.Presenter {
    override fun add(name: String?, phone: String?, detailAds: String?, isDefault: Int) {
        val params = HashMap<String, Any>()
        // name, phone and detailAds must be non-null: the !! checks throw NullPointerException
        // before any request is built or sent.
        params["receiver"] = name!!
        params["re_phone"] = phone!!
        params["re_address"] = detailAds!!
        // isDefault is sent as the raw Int, with no check on its range.
        params["is_default"] = isDefault
        model.add(params)
                .subscribe(object : RxHttpObserver<Any>() {

                    override fun onLoadingStart() {
                        // The observer is handed to attachObserver as loading starts, before the
                        // dialog is shown.
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, t: Any?) {
                        view?.showToast(msg)
                        // The activity is finished only on success; onError shows a toast and does
                        // not finish.
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                })
    }

    override fun edit(name: String?, phone: String?, detailAds: String?, isDefault: Int, id: String?) {
        val params = HashMap<String, Any>()
        params["receiver"] = name!!
        params["re_phone"] = phone!!
        params["re_address"] = detailAds!!
        params["is_default"] = isDefault
        // The keys match add, plus receive_id. A null id throws here, so edit needs the id of an
        // existing record.
        params["receive_id"] = id!!
        model.edit(params)
                .subscribe(object : RxHttpObserver<Any>() {

                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, t: Any?) {
                        view?.showToast(msg)
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                })
    }

    override fun delete(id: String?) {
        // id is passed on unchanged, null included; unlike add and edit, no !! check is made.
        model.delete(id)
                .subscribe(object : RxHttpObserver<Any>() {

                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, t: Any?) {
                        view?.showToast(msg)
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): EditAddressContract.Model = EditAddressModel()

}
