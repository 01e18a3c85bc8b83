/*
 * Loads pages of ProxyUserEntity lists through ProxyUserModel, either for one goods id or by a
 * numeric type, and sends each list to the view's setData. The two loaders differ only in the
 * model call. Their observers are identical: they attach themselves to the base presenter when
 * loading starts and leave onLoadingFinish empty, so no loading dialog is shown or dismissed.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.ProxyUserEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyUserContract
import com.melnenix.yiyanmall.ui.mvp.model.ProxyUserModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ProxyUserPresenter : BaseRxMvpPresenter<ProxyUserContract.Model, ProxyUserContract.View>(), ProxyUserContract.Presenter {
    /**
     * id and page may be null and are passed to the model as they are; page stays a String rather
     * than a number.
     */
    override fun loadGoodsUser(isRefresh: Boolean, id: String?, page: String?) {
        model.loadGoodsUser(id, page)
                .subscribe(object : RxHttpObserver<List<ProxyUserEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                    }

                    override fun onCompleted(msg: String?, entity: List<ProxyUserEntity>?) {
                        view?.setData(entity)
                    }

                    // On failure the view gets both an error state, with isRefresh passed through
                    // unchanged, and a toast with the same message.
                    override fun onError(error: String?) {
                        view?.showError(Throwable(error), isRefresh)
                        view?.showToast(error)
                    }

                })
    }

    override fun loadData(isRefresh: Boolean, type: Int, page: String) {
        model.loadData(type, page)
                .subscribe(object : RxHttpObserver<List<ProxyUserEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                    }

                    override fun onCompleted(msg: String?, entity: List<ProxyUserEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showError(Throwable(error), isRefresh)
                        view?.showToast(error)
                    }

                })
    }

    override fun createModel(): ProxyUserContract.Model = ProxyUserModel()

}
