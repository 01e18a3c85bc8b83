/*
 * Turns a request for one page of orders of a given type into an Observable passed through
 * RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class OrderModel : OrderContract.Model {

    /**
     * type is sent as its decimal string, so 3 becomes "3", and a null page throws before the
     * request is built.
     */
    override fun loadData(type: Int, page: String?): Observable<BaseResponseEntity<List<OrderEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getOrder(type.toString(), page!!)
                .compose(RxHelper.io_main())
    }
}
