/*
 * Sends address changes. add and edit each pass a field map to the matching Api call. delete
 * removes an address by id through the same deleteAddress call that AddressModel uses. Every
 * method builds the Api service anew and applies RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.mvp.contract.EditAddressContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class EditAddressModel : EditAddressContract.Model {
    override fun edit(map: HashMap<String, Any>?): Observable<BaseResponseEntity<Any>> {
        // A null map throws through !!. The field map is not checked here, so the caller must fill
        // every key the request needs.
        return AppApi.instance.createApi(Api::class.java)
                .editAddress(map = map!!)
                .compose(RxHelper.io_main())

    }

    override fun add(map: HashMap<String, Any>?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .addAddress(map = map!!)
                .compose(RxHelper.io_main())

    }

    override fun delete(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .deleteAddress(id = id!!)
                .compose(RxHelper.io_main())

    }

}
