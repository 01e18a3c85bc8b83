/*
 * Requests UserAgentEntity data through userAgent on the Api service, as a single Observable with
 * RxHelper.io_main() composed on.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyAgentContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyAgentModel : MyAgentContract.Model {
    /**
     * It takes no arguments and keeps no state, so repeated calls just return newly composed
     * Observables.
     */
    override fun getUserAgent(): Observable<BaseResponseEntity<UserAgentEntity>>
            = AppApi.instance.createApi(Api::class.java).userAgent().compose(RxHelper.io_main())
}
