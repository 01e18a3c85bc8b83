/*
 * Loads a ConfigEntity from getServicePhone and the UserInfoEntity from getUserInfo. Each is
 * requested through the Api service with RxHelper.io_main() composed on the Observable.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MineContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MineModel : MineContract.Model {
    /**
     * Takes no arguments, so nothing here can fail a null check at call time. The payload is a
     * ConfigEntity.
     */
    override fun getServicePhone(): Observable<BaseResponseEntity<ConfigEntity>> {
        return AppApi.instance.createApi(Api::class.java).getServicePhone().compose(RxHelper.io_main())
    }

    override fun loadData(): Observable<BaseResponseEntity<UserInfoEntity>>
            = AppApi.instance.createApi(Api::class.java).getUserInfo().compose(RxHelper.io_main())
}
