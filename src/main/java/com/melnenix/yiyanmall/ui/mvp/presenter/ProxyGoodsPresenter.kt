/*
 * Fetches the data for a proxy goods screen through ProxyGoodsModel and hands each result to the
 * view. loadRightIntro runs behind a loading dialog and sends its result to loadRightIntroSucc.
 * loadData sends its result to setData and reports a failure both as an error state and as a
 * toast. Each request's observer is attached to the base presenter in onLoadingStart.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity
import com.melnenix.yiyanmall.ui.entity.ProxyRightIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyGoodsContract
import com.melnenix.yiyanmall.ui.mvp.model.ProxyGoodsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ProxyGoodsPresenter : BaseRxMvpPresenter<ProxyGoodsContract.Model, ProxyGoodsContract.View>(), ProxyGoodsContract.Presenter {
    override fun loadRightIntro() {
        // Every callback here goes through view!!, so a view must be attached whenever one of them
        // runs; a null view throws NullPointerException.
        model.loadRightIntro().subscribe(object : RxHttpObserver<ProxyRightIntroEntity>() {
            override fun onCompleted(msg: String?, entity: ProxyRightIntroEntity?) {
                view!!.loadRightIntroSucc(entity)
            }

            override fun onError(error: String?) {
                view!!.showToast(error)
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view!!.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view!!.dismissLoadingDialog()
            }
        })

    }

    /**
     * isRefresh is not sent with the request. It is only passed on to showError, together with the
     * error message wrapped in a Throwable.
     */
    override fun loadData(isRefresh: Boolean) {
        model.loadData()
                .subscribe(object : RxHttpObserver<ProxyGoodsEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: ProxyGoodsEntity?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showError(Throwable(error), isRefresh)
                        view?.showToast(error)
                    }
                })

    }

    override fun createModel(): ProxyGoodsContract.Model = ProxyGoodsModel()

}
