/*
 * Runs the search screen's requests: searching info items and goods by keyword and page, toggling
 * a collection and fetching an info item's details. Each method subscribes an RxHttpObserver to a
 * request from the model that createModel builds. The observer hands itself to attachObserver when
 * loading starts and routes the result or error message to the view. Both search methods stop
 * before any request when the keyword is empty. Every view call uses a safe call, so nothing is
 * delivered while no view is attached.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import android.text.TextUtils
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchResultContract
import com.melnenix.yiyanmall.ui.mvp.model.SearchResultModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SearchResultPresenter : BaseRxMvpPresenter<SearchResultContract.Model, SearchResultContract.View>(), SearchResultContract.Presenter {
    /**
     * A null or empty keyword (TextUtils.isEmpty covers both) only shows a prompt toast and
     * returns, so the model is never called. Otherwise keyword and page go to the model unchanged.
     */
    override fun searchInfos(isRefresh: Boolean, keyword: String?,page:String?) {
        if (TextUtils.isEmpty(keyword)){
            view?.showToast("请输入搜索内容")
            return
        }
        model.searchInfos(keyword,page).subscribe(object : RxHttpObserver<List<InfoEntity>>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            // The list, which may be null, goes straight to the view, and msg is not used.
            override fun onCompleted(msg: String?, entity: List<InfoEntity>?) {
                view?.setInfosData(entity)
            }

            // The same error text is shown as a toast and wrapped in a new Throwable for
            // showError, always with true.
            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),true)
            }
        })
    }

    /**
     * This follows the same flow as searchInfos, but keyword and page are non-null types here, so
     * only an empty string triggers the prompt.
     */
    override fun searchGoods(isRefresh: Boolean, keyword: String,page:String) {
        if (TextUtils.isEmpty(keyword)){
            view?.showToast("请输入搜索内容")
            return
        }
        model.searchGoods(keyword,page).subscribe(object : RxHttpObserver<List<GoodsEntity>>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: List<GoodsEntity>?) {
                view?.setGoodsData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),true)
            }
        })
    }

    /**
     * There is no input check here. A loading dialog covers the request, and on success the
     * caller's type is echoed to changeCollectSuccess instead of anything from the response.
     */
    override fun changeCollect(id: String?, type: Int) {
        model.changeCollect(id,type).subscribe(object : RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                view?.changeCollectSuccess(type)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * Only success reaches the view, and the response body is ignored.
     */
    override fun infoDetail(newsId: String) {
        model.infoDetail(newsId).subscribe(object : RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {

            }

            override fun onCompleted(msg: String?, entity: Any?) {
                view?.infoDetailSuccess()
            }

            override fun onError(error: String?) {

            }
        })
    }

    override fun createModel(): SearchResultContract.Model = SearchResultModel()
}
