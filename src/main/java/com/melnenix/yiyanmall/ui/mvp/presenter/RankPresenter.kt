/*
 * Requests ranking lists through RankModel, one for red packets and one for KPI, each filtered by
 * a time_at string, and sends either result to the view's setData. Both methods build the same
 * kind of observer. It attaches when loading starts, dismisses the loading dialog when loading
 * finishes, and on an error shows the toast first and then the error state.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.RankEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RankContract
import com.melnenix.yiyanmall.ui.mvp.model.RankModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RankPresenter : BaseRxMvpPresenter<RankContract.Model, RankContract.View>(), RankContract.Presenter {
    /**
     * Only time_at reaches the model; isRefresh is kept solely for showError when the request
     * fails.
     */
    override fun getRedPacketRankList(isRefresh: Boolean, time_at: String) {
        model.getRedPacketRankList(time_at)
                .subscribe(object : RxHttpObserver<List<RankEntity>>() {
                    override fun onCompleted(msg: String?, entity: List<RankEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                })
    }

    /**
     * Follows the same flow as getRedPacketRankList, so a screen that calls both shows whichever
     * list reached setData last.
     */
    override fun getKpiRankList(isRefresh: Boolean, time_at: String) {
        model.getKpiRankList(time_at)
                .subscribe(object : RxHttpObserver<List<RankEntity>>() {
                    override fun onCompleted(msg: String?, entity: List<RankEntity>?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                })
    }

    override fun createModel(): RankContract.Model {
        return RankModel()
    }
}
