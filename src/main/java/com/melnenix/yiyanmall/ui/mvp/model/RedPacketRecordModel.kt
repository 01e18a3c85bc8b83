/*
 * Fetches one page of red-packet records through the Api service and passes the request through
 * RxHelper.io_main.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketRecordContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

class RedPacketRecordModel : RedPacketRecordContract.Model {
    /**
     * No return type is declared here, so it is inferred from the chain, and the io_main type
     * argument must match what the contract expects.
     */
    override fun getRecord(page: String) = AppApi.instance.createApi(Api::class.java)
            .getRedPackeRecord(page)
            .compose(RxHelper.io_main<BaseResponseEntity<RedPacketRecordEntity>>())
}
