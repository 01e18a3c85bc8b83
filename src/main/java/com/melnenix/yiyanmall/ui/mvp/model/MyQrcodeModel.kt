/*
 * Requests UserQrCodeEntity data through userQrCode on the Api service, as a single Observable
 * with RxHelper.io_main() composed on.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.UserQrCodeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyQrcodeContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyQrcodeModel : MyQrcodeContract.Model {
    /**
     * It takes no arguments and keeps no state, so repeated calls just return newly composed
     * Observables.
     */
    override fun getUserQrcode(): Observable<BaseResponseEntity<UserQrCodeEntity>>
            = AppApi.instance.createApi(Api::class.java).userQrCode().compose(RxHelper.io_main())
}
