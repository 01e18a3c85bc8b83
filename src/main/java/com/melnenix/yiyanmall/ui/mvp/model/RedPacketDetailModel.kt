/*
 * Fetches one red packet's detail by id through getRedPackeDetail and returns it as an Observable
 * passed through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.RedUserEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketDetailContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RedPacketDetailModel : RedPacketDetailContract.Model {

    /**
     * A null packet_id throws at call time through !!, before any Observable is returned.
     */
    override fun getRedPacketDetail(packet_id: String?): Observable<BaseResponseEntity<RedUserEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getRedPackeDetail(packet_id!!)
                .compose(RxHelper.io_main())
    }
}
