/*
 * Reads the red packet count through getRedPacketCount and returns it as an Observable passed
 * through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketParentContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RedPacketParentModel : RedPacketParentContract.Model {
    
    /**
     * The count comes back as a RedPacketEntity rather than a number, so callers read it from that
     * entity.
     */
    override fun getCount(): Observable<BaseResponseEntity<RedPacketEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getRedPacketCount()
                .compose(RxHelper.io_main())
    }
}
