/*
 * Submits user-written problem text through ProblemCommitModel, showing a loading dialog while the
 * request runs. On success it shows the server message and closes the screen.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.mvp.contract.ProblemCommitContract
import com.melnenix.yiyanmall.ui.mvp.model.ProblemCommitModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ProblemCommitPresenter : BaseRxMvpPresenter<ProblemCommitContract.Model, ProblemCommitContract.View>(), ProblemCommitContract.Presenter {

    override fun createModel(): ProblemCommitContract.Model {
        return ProblemCommitModel()
    }

    /**
     * content is passed to the model as received. A failure leaves the screen open with an error
     * toast, so the user can retry.
     */
    override fun problemCommit(content: String?) {
        getModel().problemCommit(content)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    // The toast comes before finishActivity, so the message is raised while the
                    // screen is still open.
                    view?.showToast(msg)
                    view?.finishActivity()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }
}
