/*
 * Loads two ranking lists, one from getRedRank and one from getKpiRank, both keyed by a time_at
 * string and returned as Observables passed through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.RankEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RankContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RankModel : RankContract.Model {

    /**
     * time_at is non-null by type and goes to the endpoint unformatted, so any expected format is
     * set by the caller.
     */
    override fun getRedPacketRankList(time_at: String): Observable<BaseResponseEntity<List<RankEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getRedRank(time_at)
                .compose(RxHelper.io_main())
    }

    override fun getKpiRankList(time_at: String): Observable<BaseResponseEntity<List<RankEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getKpiRank(time_at)
                .compose(RxHelper.io_main())
    }
}
