/*
 * Serves balance records and an income introduction, with the Int model choosing which record
 * endpoint is called. Both methods return Observables passed through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.entity.IncomeIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RecRecordContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RecRecordModel : RecRecordContract.Model {

    override fun load(model: Int, type: String?): Observable<BaseResponseEntity<List<BalanceRecordEntity>>> {
        // model 1 calls getRecRecord and never reads type; any other value, such as 2 or 0, calls
        // getTodayRecord, where a null type throws before the request is built.
        if( model == 1 ){
            return AppApi.instance.createApi(Api::class.java)
                    .getRecRecord()
                    .compose(RxHelper.io_main())
        }else {
            return AppApi.instance.createApi(Api::class.java)
                    .getTodayRecord(type!!)
                    .compose(RxHelper.io_main())
        }
    }

    /**
     * model is sent as its decimal string, so 1 becomes "1"; here it picks no branch and every
     * value goes to the same endpoint.
     */
    override fun getIncomeIntroEnity(model: Int): Observable<BaseResponseEntity<IncomeIntroEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getIncomeIntro(model.toString())
                .compose(RxHelper.io_main())
    }
}
