/*
 * Loads one page of withdrawal records, in the same shape as the sub-commission record model.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.WithdrawRecordContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class WithdrawRecordModel : WithdrawRecordContract.Model {
    /**
     * page is forwarded unchanged after the !! assertion, so a null page throws before any request
     * is made.
     */
    override fun load(page: String?): Observable<BaseResponseEntity<List<WithdrawRecordEntity>>> {
        return AppApi.instance.createApi(Api::class.java).getWithdrawRecord(page!!)
                .compose(RxHelper.io_main<BaseResponseEntity<List<WithdrawRecordEntity>>>())
    }
}
