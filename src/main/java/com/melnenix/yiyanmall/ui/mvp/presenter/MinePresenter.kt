/*
 * Loads the user's profile and the customer-service phone number by subscribing RxHttpObservers to
 * MineModel Observables. Each observer registers through attachObserver when loading starts. Only
 * the phone request wraps itself in a loading dialog; the profile load runs without one.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MineContract
import com.melnenix.yiyanmall.ui.mvp.model.MineModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MinePresenter : BaseRxMvpPresenter<MineContract.Model, MineContract.View>(), MineContract.Presenter {

    override fun createModel(): MineContract.Model {
        return MineModel()
    }

    override fun getServicePhone() {
        model.getServicePhone()
                .subscribe(object : RxHttpObserver<ConfigEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    // entity is asserted non-null with !!, so a completed response without a
                    // ConfigEntity throws NullPointerException here instead of reaching the view;
                    // only service_phone is handed on.
                    override fun onCompleted(msg: String?, entity: ConfigEntity?) {
                        view?.getServicePhoneSuccess(entity!!.service_phone)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })

    }

    /**
     * The profile entity, possibly null, goes straight to getInfoSuccess, and failures only show a
     * toast.
     */
    override fun loadData() {
        model.loadData()
                .subscribe(object : RxHttpObserver<UserInfoEntity>() {
                    override fun onCompleted(msg: String?, entity: UserInfoEntity?) {
                        view?.getInfoSuccess(entity)
                    }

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

}
