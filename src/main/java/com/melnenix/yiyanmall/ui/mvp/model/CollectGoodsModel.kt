/*
 * Backs the collected-goods list. load fetches a page of CollectGoodsEntity items, and
 * changeCollect updates the collect state of one item. Both use a newly created Api service with
 * RxHelper.io_main() applied.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity
import com.melnenix.yiyanmall.ui.mvp.contract.CollectGoodsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class CollectGoodsModel : CollectGoodsContract.Model {
    override fun load(page: String?): Observable<BaseResponseEntity<List<CollectGoodsEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getCollectGoods(page = page!!)
                .compose(RxHelper.io_main())
    }

    override fun changeCollect(id: String?, type: Int): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .changeColleceInfo(id!!, type.toString())
                .compose(RxHelper.io_main())
    }

}
