/*
 * Presenter for a goods detail screen: each public method makes one model request, subscribes an
 * RxHttpObserver to it and routes the outcome to the view. Every observer here follows the same
 * pattern. It calls attachObserver when loading starts, dismisses the loading dialog when loading
 * finishes, hands the result to a view callback on success and shows a toast on error. View calls
 * go through the nullable view, so callbacks that arrive with no view attached do nothing, apart
 * from the forced entity in setData and goodsChangeSuccess.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsDetailsContract
import com.melnenix.yiyanmall.ui.mvp.model.GoodsDetailsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsDetailsPresenter : BaseRxMvpPresenter<GoodsDetailsContract.Model, GoodsDetailsContract.View>(), GoodsDetailsContract.Presenter {

    /**
     * Creates the GoodsDetailsModel that the model calls below run against.
     */
    override fun createModel(): GoodsDetailsContract.Model = GoodsDetailsModel()

    /**
     * Loads the detail for id, passing id to the model as is, even when null.
     */
    override fun getGoodsDetail(id: String?) {
        model.getGoodsDetails(id).subscribe(object : RxHttpObserver<GoodsDetailEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: GoodsDetailEntity?) {
                view?.setData(entity!!)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // Besides the toast, the screen's error state is shown with the refresh flag fixed
                // to true.
                view?.showError(Throwable(error), true)
            }
        })
    }

    /**
     * Requests the share configuration while showing a loading dialog with its own text.
     */
    override fun getShareLink() {
        model.getShareLink().subscribe(object : RxHttpObserver<ConfigEntity>() {
            override fun onLoadingStart() {
                view?.showLoadingDialog("正在加载")
                attachObserver(this)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: ConfigEntity?) {
                view?.getShareLinkSuccess("")
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * Sends a favourite request for obj_id of the given type; the result is read from the server
     * message, not from the entity.
     */
    override fun collect(type: String, obj_id: String) {
        model.collect(type,obj_id).subscribe(object : RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                // The same response reports both outcomes. Only a message equal to this exact text
                // maps to true, and any other message, including null, maps to false.
                if (msg.equals("收藏成功")){
                   view?.onCollectSuccess(true)
                }else{
                    view?.onCollectSuccess(false)
                }
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * Adds goods_num of goods_id in spec_id to the cart; all three are forwarded as nullable
     * strings.
     */
    override fun addCart(goods_id: String?, spec_id: String?, goods_num: String?) {
        model.addCart(goods_id, spec_id, goods_num).subscribe(object : RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog("加入购物车...")
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                // Success shows a fixed toast, then passes the server message, not the entity, to
                // onAddCartSuccess.
                view?.showToast("加入购物车成功")
                view?.onAddCartSuccess(msg)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * Requests the order confirmation data for buying the given goods, spec and count.
     */
    override fun goBuy(goods_id: String?, spec_id: String?, goods_num: String?) {
        model.goBuy(goods_id, spec_id, goods_num).subscribe(object : RxHttpObserver<ConfirmOrderEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: ConfirmOrderEntity?) {
                // The ConfirmOrderEntity is passed on as received, so the view must accept null.
                view?.onGoBuySuccess(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * Fetches a GoodsChangeEntity for goods_id under spec_id.
     */
    override fun goodsChange(goods_id: String?, spec_id: String?) {
        model.goodsChange(goods_id, spec_id).subscribe(object : RxHttpObserver<GoodsChangeEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: GoodsChangeEntity?) {
                view?.goodsChangeSuccess(entity!!)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // The view is told of the failure beyond the toast, so it can react to a change
                // that did not happen.
                view?.goodsChangeFailed()
            }
        })
    }


}
