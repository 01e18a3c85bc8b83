/*
 * Turns each goods-details action into a request on the Api service obtained from AppApi.instance,
 * and returns that Observable with RxHelper.io_main() composed on. The class holds no state, so
 * its methods can be called in any order. A presenter subscribes to each Observable and receives a
 * BaseResponseEntity wrapping the typed result, or Any where no payload type is declared.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsDetailsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class GoodsDetailsModel : GoodsDetailsContract.Model {
    /**
     * All three nullable arguments are unwrapped with !!, so a null one throws a
     * NullPointerException here, before any Observable exists, instead of reaching the subscriber
     * as an error. goBuy below follows the same rule.
     */
    override fun addCart(goods_id: String?, spec_id: String?, goods_num: String?): Observable<BaseResponseEntity<Any>> = AppApi.instance.createApi(Api::class.java).addCart(goods_id!!, spec_id!!, goods_num!!).compose(RxHelper.io_main())

    override fun collect(type: String, obj_id: String): Observable<BaseResponseEntity<Any>> = AppApi.instance.createApi(Api::class.java).collectGoods(type, obj_id).compose(RxHelper.io_main())

    override fun goBuy(goods_id: String?, spec_id: String?, goods_num: String?): Observable<BaseResponseEntity<ConfirmOrderEntity>> = AppApi.instance.createApi(Api::class.java).goBuy(goods_id!!, spec_id!!, goods_num!!).compose(RxHelper.io_main())

    /**
     * Both goods_id and spec_id must be non-null; the check happens when this method is called, not on
     * subscribe.
     */
    override fun goodsChange(goods_id: String?, spec_id: String?): Observable<BaseResponseEntity<GoodsChangeEntity>> = AppApi.instance.createApi(Api::class.java).goodsChange(goods_id!!, spec_id!!).compose(RxHelper.io_main())

    /**
     * Delegates to getShareLine on the Api service, and the result comes back typed as a
     * ConfigEntity.
     */
    override fun getShareLink(): Observable<BaseResponseEntity<ConfigEntity>> {
        return AppApi.instance.createApi(Api::class.java).getShareLine().compose(RxHelper.io_main())
    }

    /**
     * A null id throws at call time rather than on subscribe.
     */
    override fun getGoodsDetails(id: String?): Observable<BaseResponseEntity<GoodsDetailEntity>> =
            AppApi.instance.createApi(Api::class.java).getGoodsDetail(id!!).compose(RxHelper.io_main())
}
