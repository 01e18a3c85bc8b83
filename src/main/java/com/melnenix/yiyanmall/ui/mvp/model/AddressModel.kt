/*
 * Supplies the address data. load fetches the address list and delete removes one address by id.
 * Each creates the Api service on every call and passes the request through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.mvp.contract.AddressContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class AddressModel : AddressContract.Model {
    override fun delete(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .deleteAddress(id = id!!)
                .compose(RxHelper.io_main())
    }

    override fun load(): Observable<BaseResponseEntity<List<AddressEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getAddress()
                .compose(RxHelper.io_main())
    }

}
