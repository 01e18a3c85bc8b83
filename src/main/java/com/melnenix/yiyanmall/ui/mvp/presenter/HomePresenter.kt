/*
 * Presenter for the home screen: loadData fetches the HomeEntity for the page, and loadAdvData
 * fetches the content of one advert by adv_id. The page load shows no dialog and reports errors
 * through showError plus a toast. The advert load runs inside a loading dialog and only toasts
 * errors. The advert callbacks use view!!, so they expect an attached view.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.AdvContentEntity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HomeContract
import com.melnenix.yiyanmall.ui.mvp.model.HomeModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HomePresenter : BaseRxMvpPresenter<HomeContract.Model, HomeContract.View>(), HomeContract.Presenter {

    override fun createModel(): HomeContract.Model = HomeModel()

    /**
     * isRefresh is not sent to the model; it only marks, in showError, whether the failed load was
     * a refresh.
     */
    override fun loadData(isRefresh: Boolean) {
        model.loadData().subscribe(object : RxHttpObserver<HomeEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: HomeEntity?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showError(Throwable(error), isRefresh)
                view?.showToast(error)
            }
        })
    }

    /**
     * adv_id is forwarded to the model unchanged, even when null.
     */
    override fun loadAdvData(adv_id: String?) {
        model.loadAdvData(adv_id).subscribe(object : RxHttpObserver<AdvContentEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view!!.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view!!.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: AdvContentEntity?) {
                // The AdvContentEntity is passed on as received, so a null entity reaches the view
                // as null.
                view!!.loadAdvContentSucc(entity)
            }

            override fun onError(error: String?) {
                view!!.showToast(error)
            }
        })
    }
}
