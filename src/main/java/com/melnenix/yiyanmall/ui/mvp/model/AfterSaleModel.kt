/*
 * Sends an after-sale request: commit hands ids, type, reason and content to Api.afterSaleCommit
 * and returns the response stream through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.mvp.contract.AfterSaleContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class AfterSaleModel : AfterSaleContract.Model {
    override fun commit(ids: String?, type: String?, reason: String?, content: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .afterSaleCommit(ids!!, type!!, reason!!, content!!)
                .compose(RxHelper.io_main())
    }
}
