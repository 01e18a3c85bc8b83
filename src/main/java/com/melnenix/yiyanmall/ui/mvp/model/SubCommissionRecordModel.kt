/*
 * Loads one page of sub-commission records through the Api service and returns an Observable that
 * has passed through RxHelper.io_main.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SubCommissionRecordContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class SubCommissionRecordModel : SubCommissionRecordContract.Model {
    /**
     * page is asserted non-null, so a null page throws NullPointerException before the request is
     * created.
     */
    override fun load(page: String?): Observable<BaseResponseEntity<List<SubCommissionRecordEntity>>> {
        return AppApi.instance.createApi(Api::class.java).getSubCommissionRecord(page!!)
                .compose(RxHelper.io_main<BaseResponseEntity<List<SubCommissionRecordEntity>>>())
    }
}
