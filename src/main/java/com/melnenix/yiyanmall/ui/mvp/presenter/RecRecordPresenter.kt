/*
 * Fetches balance records and an income intro through RecRecordModel. getIncomeIntro gets an
 * IncomeIntroEntity for getIntroSucc, and load gets a BalanceRecordEntity list for setData. Both
 * show a loading dialog when the request starts and dismiss it when it finishes, and both report a
 * failure only as a toast.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.entity.IncomeIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RecRecordContract
import com.melnenix.yiyanmall.ui.mvp.model.RecRecordModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RecRecordPresenter : BaseRxMvpPresenter<RecRecordContract.Model, RecRecordContract.View>(), RecRecordContract.Presenter {
    /**
     * The Int parameter named model shadows the base presenter's model property, so the model
     * object has to be reached through getModel().
     */
    override fun getIncomeIntro(model: Int) {
        getModel().getIncomeIntroEnity(model).subscribe(object:RxHttpObserver<IncomeIntroEntity>(){
            override fun onCompleted(msg: String?, entity: IncomeIntroEntity?) {
                view?.getIntroSucc(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

        })
    }

    override fun load(isRefresh: Boolean, model: Int,type:String) {
        getModel().load(model,type).subscribe(object:RxHttpObserver<List<BalanceRecordEntity>>(){
            override fun onCompleted(msg: String?, entity: List<BalanceRecordEntity>?) {
                view?.setData(entity)
            }

            // Unlike the list loaders in the other presenters here, this sends no showError, and
            // isRefresh is not used.
            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

        })
    }

    override fun createModel(): RecRecordContract.Model = RecRecordModel()
}
