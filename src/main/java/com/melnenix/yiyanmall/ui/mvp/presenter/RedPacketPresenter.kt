/*
 * Loads red-packet lists and checks and opens single packets for the view. Each method takes an Rx
 * request from the model and subscribes an RxHttpObserver. Its onLoadingStart passes the observer
 * to attachObserver, its onLoadingFinish usually dismisses the loading dialog, and its callbacks
 * route the entity or the error text to the view. checkRedPacket and open carry the caller's list
 * position through to the view unchanged.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.ui.entity.RedPacketDetail
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.entity.RedPacketStat
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketContract
import com.melnenix.yiyanmall.ui.mvp.model.RedPacketModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RedPacketPresenter: BaseRxMvpPresenter<RedPacketContract.Model, RedPacketContract.View>(), RedPacketContract.Presenter {
    /**
     * The base presenter's model comes from here, so every request in this class is served by
     * RedPacketModel.
     */
    override fun createModel(): RedPacketContract.Model {
        return RedPacketModel()
    }

    //是否可以打开红包
    override fun checkRedPacket(position: Int, packet_id: String?) {
        // The position is not sent to the model; it stays in the closure and is returned with the
        // stat, so a reply for item 3 reaches getRedPacketStatSucc(3, stat) even if checks for
        // other items finish first.
        model.checkRedPacket(packet_id)
            .subscribe(object : RxHttpObserver<RedPacketStat>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                }
                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
                override fun onCompleted(msg: String?, entity: RedPacketStat?) {
                   view!!.getRedPacketStatSucc(position,entity)
                }
                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    //系统红包列表
    override fun getSystemRedPacket(isRefresh: Boolean, page: String?) {
        // Both isRefresh and page go to the model here; the resulting list goes straight to the
        // view's setData.
        model.getSystemRedPacket(isRefresh,page)
            .subscribe(object: RxHttpObserver<RedPacketList>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }
            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }
            override fun onCompleted(msg: String?, list: RedPacketList?) {
                view!!.setData(list)
            }
            override fun onError(error: String?) {
                view?.showToast(error)
            }

        })
    }

    /**
     * Same flow as getSystemRedPacket against the model's getGanenRedPacket, and it feeds the same
     * setData with the same RedPacketList type, so the callback itself does not say which of the
     * two lists arrived.
     */
    override fun getGanenRedPacket(isRefresh: Boolean, page: String?) {
        model.getGanenRedPacket(isRefresh,page)
            .subscribe(object: RxHttpObserver<RedPacketList>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                }
                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
                override fun onCompleted(msg: String?, list: RedPacketList?) {
                    view!!.setData(list)
                }
                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    override fun getRedPacket(isRefresh: Boolean, type: String?, page: String?) {
        model.getRedPacket(type,page)
            .subscribe(object : RxHttpObserver<List<RedPacketEntity>>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: List<RedPacketEntity>?) {

                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

            })
    }


    override fun open(position:Int,id: String?) {
        // On success the view gets the position together with the packet detail; on failure it
        // gets a toast with the error text followed by openFailed, so both outcomes end in a view
        // callback.
        model.open(id)
            .subscribe(object : RxHttpObserver<RedPacketDetail>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                }

                override fun onCompleted(msg: String?, entity: RedPacketDetail?) {
                   view?.openSuccess(position,entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.openFailed()
                }

            })
    }


}
