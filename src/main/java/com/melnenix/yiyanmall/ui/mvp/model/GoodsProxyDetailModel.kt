/*
 * Builds the two requests for proxy goods details: seller info by user id, and the proxy goods
 * detail by sale id. Each is returned as an Observable from the Api service with
 * RxHelper.io_main() composed on.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsProxyDetailContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class GoodsProxyDetailModel : GoodsProxyDetailContract.Model {
    /**
     * user_id is forced non-null with !!, so a null value throws as soon as this method is called.
     */
    override fun getSaleUserInfo(user_id: String?): Observable<BaseResponseEntity<SaleUserInfoEntity>> {
        return AppApi.instance.createApi(Api::class.java).getSaleUserInfo(user_id!!).compose(RxHelper.io_main())
    }

    /**
     * sale_id is non-nullable in the signature, so the compiler, not a runtime check, keeps null
     * out.
     */
    override fun load(sale_id: String): Observable<BaseResponseEntity<GoodsProxyDetailEntity>>
            = AppApi.instance.createApi(Api::class.java).getProxyGoodsDetail(sale_id).compose(RxHelper.io_main())
}
