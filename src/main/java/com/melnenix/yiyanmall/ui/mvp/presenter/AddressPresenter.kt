/*
 * Loads the saved address list and deletes single addresses through AddressModel, then hands the
 * results to the view. Each request is subscribed with an RxHttpObserver whose onLoadingStart
 * passes the observer to attachObserver. Every call to the view uses ?., so nothing happens on the
 * view while it is null.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.mvp.contract.AddressContract
import com.melnenix.yiyanmall.ui.mvp.model.AddressModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * 地址管理 Presenter
 */
class AddressPresenter : BaseRxMvpPresenter<AddressContract.Model, AddressContract.View>(), AddressContract.Presenter {
    /**
     * Loads without a loading dialog. On failure the error text is shown as a toast and also
     * passed to showError with true as its second argument, whatever isRefresh holds.
     */
    override fun load(isRefresh: Boolean) {
        model.load()
                .subscribe(object : RxHttpObserver<List<AddressEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                    }

                    override fun onCompleted(msg: String?, entity: List<AddressEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), true)
                    }
                })
    }

    /**
     * A loading dialog covers the whole deletion. On success the view only receives deleteSuccess,
     * and the presenter does not reload the list itself.
     */
    override fun delete(id: String?) {
        model.delete(id)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.deleteSuccess()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): AddressContract.Model {
        return AddressModel()
    }
}
