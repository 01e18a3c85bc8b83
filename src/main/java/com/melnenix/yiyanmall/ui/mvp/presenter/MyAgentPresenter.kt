/*
 * Requests the current user's agent data from MyAgentModel and shows a loading dialog while the
 * request runs. The observer registers with attachObserver when loading starts. It then hands the
 * entity, which may be null, to getUserAgentSuccess or shows the error text as a toast, and
 * onLoadingFinish dismisses the dialog.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyAgentContract
import com.melnenix.yiyanmall.ui.mvp.model.MyAgentModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyAgentPresenter : BaseRxMvpPresenter<MyAgentContract.Model, MyAgentContract.View>(), MyAgentContract.Presenter {

    override fun createModel(): MyAgentContract.Model {
        return MyAgentModel()
    }

    override fun getUserAgent() {
        model.getUserAgent()
            .subscribe(object : RxHttpObserver<UserAgentEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: UserAgentEntity?) {
                    view?.getUserAgentSuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })

    }

}
