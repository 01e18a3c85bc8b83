/*
 * Wraps the shopping cart's requests: loading the cart, changing an item's quantity, deleting
 * items, and turning cart ids into an order confirmation. Every nullable argument that reaches Api
 * is asserted with !!, so callers must pass real values even though the contract allows null.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ShopCarContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ShopCarModel : ShopCarContract.Model {

    /**
     * car_ids goes to shopCarBuy as a single string, so combining several ids into it happens in
     * the caller.
     */
    override fun goBuy(car_ids: String?): Observable<BaseResponseEntity<ConfirmOrderEntity>> =
            AppApi.instance.createApi(Api::class.java)
                    .shopCarBuy(car_ids!!)
                    .compose(RxHelper.io_main<BaseResponseEntity<ConfirmOrderEntity>>())

    /**
     * num is sent exactly as given, with no parsing or range check in this method.
     */
    override fun editNum(id: String?, num: String?, pos: Int): Observable<BaseResponseEntity<Any>> =
            AppApi.instance.createApi(Api::class.java)
                    .editShopCarNum(id!!, num!!)
                    .compose(RxHelper.io_main<BaseResponseEntity<Any>>())

    /**
     * Takes no arguments and returns the whole cart as a list in one response.
     */
    override fun load(): Observable<BaseResponseEntity<List<ShopCarEntity>>> =
            AppApi.instance.createApi(Api::class.java)
                    .getShopCar()
                    .compose(RxHelper.io_main<BaseResponseEntity<List<ShopCarEntity>>>())

    /**
     * ids is forwarded as one string, as car_ids is in goBuy, and a null ids throws before the
     * request.
     */
    override fun delete(ids: String?): Observable<BaseResponseEntity<Any>> =
            AppApi.instance.createApi(Api::class.java)
                    .deleteShopCar(ids!!)
                    .compose(RxHelper.io_main<BaseResponseEntity<Any>>())
}
