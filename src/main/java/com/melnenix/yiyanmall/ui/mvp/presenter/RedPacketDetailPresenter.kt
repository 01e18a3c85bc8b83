/*
 * Fetches the detail of one red packet as a RedUserEntity through RedPacketDetailModel and passes
 * it to the view's setData. A failure only produces a toast, and the observer is attached to the
 * base presenter when loading starts.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import android.util.Log
import com.melnenix.yiyanmall.ui.entity.RedUserEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketDetailContract
import com.melnenix.yiyanmall.ui.mvp.model.RedPacketDetailModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RedPacketDetailPresenter :  BaseRxMvpPresenter<RedPacketDetailContract.Model, RedPacketDetailContract.View>(),RedPacketDetailContract.Presenter{
    override fun getRedPacketDetail(packet_id: String?) {
        model.getRedPacketDetail(packet_id).subscribe(object : RxHttpObserver<RedUserEntity>(){
            override fun onCompleted(msg: String?, entity: RedUserEntity?) {
                // Logs the entity under the appdebug tag using string concatenation, then calls
                // view!!, which throws if no view is attached at that moment.
                Log.i("appdebug","onCompleted" +entity)
                view!!.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

        })
    }

    override fun createModel(): RedPacketDetailContract.Model {
        return RedPacketDetailModel()
    }

}
