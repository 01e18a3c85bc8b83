/*
 * Fetches the help problem list as a single request through the Api service, with
 * RxHelper.io_main() composed on the returned Observable.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.HelpEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HelpContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 帮助中心
 */
class HelpModel : HelpContract.Model {
    /**
     * It takes no arguments and keeps no state, so each call composes and returns a new
     * Observable.
     */
    override fun loadData(): Observable<BaseResponseEntity<List<HelpEntity>>> {
        return AppApi.instance.createApi(Api::class.java).getHelpProblem().compose(RxHelper.io_main())
    }
}
