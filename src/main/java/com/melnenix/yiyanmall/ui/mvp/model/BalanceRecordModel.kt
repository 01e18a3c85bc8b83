/*
 * Fetches one page of balance records through Api.getBalanceRecord, with RxHelper.io_main()
 * applied to the result.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.BalanceRecordContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class BalanceRecordModel : BalanceRecordContract.Model {
    override fun load(page: String?): Observable<BaseResponseEntity<List<BalanceRecordEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getBalanceRecord(page = page!!)
                .compose(RxHelper.io_main())
    }

}
