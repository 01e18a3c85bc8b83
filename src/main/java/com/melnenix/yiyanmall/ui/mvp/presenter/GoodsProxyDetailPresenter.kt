/*
 * Presenter that loads a sale detail by sale_id and the info of a sale user by user_id, each
 * through one model request whose RxHttpObserver routes the result to the view. The detail load
 * shows no dialog and reports errors through showError, with the caller's refresh flag, plus a
 * toast. The user info load runs inside a loading dialog and only toasts errors. Several success
 * and loading callbacks use view!!, so they expect a view to be attached when they run; the error
 * callbacks use view?.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsProxyDetailContract
import com.melnenix.yiyanmall.ui.mvp.model.GoodsProxyDetailModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsProxyDetailPresenter : BaseRxMvpPresenter<GoodsProxyDetailContract.Model, GoodsProxyDetailContract.View>(), GoodsProxyDetailContract.Presenter {

    override fun createModel(): GoodsProxyDetailContract.Model = GoodsProxyDetailModel()

    /**
     * isRefresh is not sent to the model; it only tells showError whether the failed load was a
     * refresh.
     */
    override fun load(isRefresh: Boolean, sale_id: String?) {
        model.load(sale_id).subscribe(object : RxHttpObserver<GoodsProxyDetailEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            // Nothing to dismiss, because this load opens no dialog.
            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: GoodsProxyDetailEntity?) {
                view!!.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showError(Throwable(error), isRefresh)
                view?.showToast(error)
            }
        })
    }

    override fun getSaleUserInfo(user_id: String?) {
        model.getSaleUserInfo(user_id).subscribe(object : RxHttpObserver<SaleUserInfoEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view!!.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view!!.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: SaleUserInfoEntity?) {
                // The entity reaches the view as received, even when null.
                view!!.getSaleUserInfoSucc(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

}
