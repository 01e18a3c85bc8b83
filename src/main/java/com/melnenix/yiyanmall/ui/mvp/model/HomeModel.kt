/*
 * Supplies two independent requests: the home data, and the advert content for one advert id. Each
 * is obtained from the Api service with RxHelper.io_main() composed on.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.AdvContentEntity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HomeContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class HomeModel : HomeContract.Model {
    /**
     * adv_id is unwrapped with !!, so passing null throws here instead of producing an error on
     * the Observable.
     */
    override fun loadAdvData(adv_id: String?): Observable<BaseResponseEntity<AdvContentEntity>>
            = AppApi.instance.createApi(Api::class.java).getAdvContent(adv_id!!).compose(RxHelper.io_main())

    /**
     * This request needs no arguments, so nothing here can fail a null check at call time.
     */
    override fun loadData(): Observable<BaseResponseEntity<HomeEntity>>
            = AppApi.instance.createApi(Api::class.java).getHomeData().compose(RxHelper.io_main())
}
