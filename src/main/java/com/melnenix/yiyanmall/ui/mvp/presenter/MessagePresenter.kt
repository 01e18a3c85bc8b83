/*
 * Marks a message as read, deletes one and loads a page of messages, each through an
 * RxHttpObserver subscribed to a MessageModel Observable and registered with attachObserver when
 * loading starts. Only delete shows a loading dialog. A successful read changes nothing on screen,
 * and errors from all three requests end in a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.MessageEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MessageContract
import com.melnenix.yiyanmall.ui.mvp.model.MessageModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MessagePresenter : BaseRxMvpPresenter<MessageContract.Model, MessageContract.View>(), MessageContract.Presenter {

    override fun createModel(): MessageContract.Model {
        return MessageModel()
    }

    /**
     * The response of the read request is discarded; nothing in the view changes on success, and
     * no dialog is shown or dismissed.
     */
    override fun redMsg(id: String?) {
        model.redMsg(id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {}

                override fun onError(error: String?) {
                    view?.showToast(error)
                }


                override fun onLoadingStart() {
                    attachObserver(this)

                }

                override fun onLoadingFinish() {

                }
            })
    }

    /**
     * On success the server's msg text is toasted first and then delMsgSuccess tells the view to
     * update; on error only the toast appears and delMsgSuccess is not called.
     */
    override fun delMsg(id: String) {
        model.delMessage(id)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.showToast(msg)
                        view?.delMsgSuccess()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }


                    override fun onLoadingStart() {
                        view?.showLoadingDialog()
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })
    }

    /**
     * The page string is passed through to getMessage; isRefresh only travels to showError so the
     * view can treat a failed refresh differently from a failed page load.
     */
    override fun getMsg(isRefresh: Boolean, page: String?) {
        model.getMessage(page)
            .subscribe(object : RxHttpObserver<List<MessageEntity>>() {
                override fun onCompleted(msg: String?, entity: List<MessageEntity>?) {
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

}
