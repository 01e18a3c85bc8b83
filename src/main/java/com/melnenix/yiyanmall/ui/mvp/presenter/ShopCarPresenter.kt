/*
 * Drives the shopping cart screen: loading cart items, changing an item's quantity, deleting items
 * and starting checkout for chosen cart ids. Each method subscribes an RxHttpObserver to a request
 * from ShopCarModel. That observer registers itself through attachObserver when loading starts and
 * sends the outcome to the view. Every action except load shows a loading dialog at start and
 * dismisses it at finish. Error text is always toasted.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ShopCarContract
import com.melnenix.yiyanmall.ui.mvp.model.ShopCarModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ShopCarPresenter:BaseRxMvpPresenter<ShopCarContract.Model,ShopCarContract.View>(),ShopCarContract.Presenter {
    /**
     * car_ids reaches the model as one string, and on success the ConfirmOrderEntity, possibly
     * null, is passed to goBuySuccess.
     */
    override fun goBuy(car_ids: String?) {
        model.goBuy(car_ids).subscribe(object :RxHttpObserver<ConfirmOrderEntity>(){
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: ConfirmOrderEntity?) {
                view?.goBuySuccess(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * On success the view gets back the num and pos it passed in, not data from the response,
     * whose body is ignored.
     */
    override fun editNum(id: String?, num: String?, pos: Int) {
        model.editNum(id,num,pos).subscribe(object :RxHttpObserver<Any>(){
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                view?.editNumSuccess(num,pos)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * No dialog is shown for the list load. A failure is toasted and also reported through
     * showError with a fixed true.
     */
    override fun load(isRefresh: Boolean) {
        model.load().subscribe(object :RxHttpObserver<List<ShopCarEntity>>(){
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {

            }

            override fun onCompleted(msg: String?, entity: List<ShopCarEntity>?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),true)
            }
        })
    }

    /**
     * ids travels as a single string, and success carries no data beyond the deleteSuccess
     * callback.
     */
    override fun delete(ids: String?) {
        model.delete(ids).subscribe(object :RxHttpObserver<Any>(){
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                view?.deleteSuccess()
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    override fun createModel(): ShopCarContract.Model  = ShopCarModel()
}
