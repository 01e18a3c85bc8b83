/*
 * Loads the user's team data from MyTeamModel for display. When loading starts, the RxHttpObserver
 * registers itself through attachObserver and shows a loading dialog, which it closes in
 * onLoadingFinish. On completion it forwards the possibly null UserTeamEntity to
 * getUserTeamSuccess, and on failure it only toasts the error text. The safe calls skip a detached
 * view.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.UserTeamEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyTeamContract
import com.melnenix.yiyanmall.ui.mvp.model.MyTeamModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyTeamPresenter : BaseRxMvpPresenter<MyTeamContract.Model, MyTeamContract.View>(), MyTeamContract.Presenter {

    override fun createModel(): MyTeamContract.Model {
        return MyTeamModel()
    }

    override fun getUserTeam() {
        model.getUserTeam()
                .subscribe(object : RxHttpObserver<UserTeamEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: UserTeamEntity?) {
                        view?.getUserTeamSuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }
}
