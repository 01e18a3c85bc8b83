/*
 * Fetches the wallet data and the withdraw intro for the wallet screen. Both methods follow one
 * pattern. The model's request is subscribed with an RxHttpObserver that registers itself via
 * attachObserver and shows a loading dialog when loading starts. The observer dismisses the dialog
 * on finish and passes the possibly null entity to the matching view success callback. Any error
 * is only toasted, with no showError call.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro
import com.melnenix.yiyanmall.ui.mvp.contract.WalletContract
import com.melnenix.yiyanmall.ui.mvp.model.WalletModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class WalletPresenter:BaseRxMvpPresenter<WalletContract.Model,WalletContract.View>(),WalletContract.Presenter {
    override fun withdrawIntro() {
       model.withdrawIntro().subscribe(object :RxHttpObserver<WithdrawIntro>(){
           override fun onLoadingStart() {
               attachObserver(this)
               view?.showLoadingDialog()
           }

           override fun onLoadingFinish() {
               view?.dismissLoadingDialog()

           }

           // A null WithdrawIntro is passed through as is, so the view must handle it.
           override fun onCompleted(msg: String?, entity: WithdrawIntro?) {
               view?.getWithdrawIntroSuccess(entity)
           }

           override fun onError(error: String?) {
               view?.showToast(error)

           }
       })
    }

    override fun loadData() {
        model.loadData().subscribe(object :RxHttpObserver<WalletEntity>(){
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            // The WalletEntity, possibly null, goes to getWalletSuccess, and msg is not used.
            override fun onCompleted(msg: String?, entity: WalletEntity?) {
                view?.getWalletSuccess(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    override fun createModel(): WalletContract.Model = WalletModel()
}
