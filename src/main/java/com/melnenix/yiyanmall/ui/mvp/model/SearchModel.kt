/*
 * Loads the hot-search list for the search screen, one request per call, filtered by a type string
 * passed straight to Api.getHotSearch.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.HotSearchEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class SearchModel : SearchContract.Model {
    /**
     * The Api service is created anew on each call, and the list comes back wrapped in
     * BaseResponseEntity.
     */
    override fun loadHotSearch(type: String): Observable<BaseResponseEntity<List<HotSearchEntity>>> =
            AppApi.instance.createApi(Api::class.java)
                    .getHotSearch(type)
                    .compose(RxHelper.io_main<BaseResponseEntity<List<HotSearchEntity>>>())
}
