/*
 * Serves the search-result screen with keyword searches for info items and for goods, toggling a
 * collect flag, and fetching an info detail. Each method builds the Api service, issues one
 * request, passes it through RxHelper.io_main and returns the Observable without subscribing to
 * it.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchResultContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class SearchResultModel : SearchResultContract.Model {
    /**
     * keyword and page must both be non-null. The third argument is always the fixed string "10",
     * whereas searchGoods sends only keyword and page.
     */
    override fun searchInfos(keyword: String?, page: String?): Observable<BaseResponseEntity<List<InfoEntity>>> =
            AppApi.instance.createApi(Api::class.java)
                    .searchInfo(keyword!!, page!!, "10")
                    .compose(RxHelper.io_main<BaseResponseEntity<List<InfoEntity>>>())

    /**
     * A null keyword or page throws NullPointerException at the !! before the Api call.
     */
    override fun searchGoods(keyword: String?, page: String?): Observable<BaseResponseEntity<List<GoodsEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .search(keyword!!, page!!)
                .compose(RxHelper.io_main<BaseResponseEntity<List<GoodsEntity>>>())
    }

    /**
     * type is sent as its decimal text, so 2 becomes "2", and a null id throws before the request
     * is made.
     */
    override fun changeCollect(id: String?, type: Int): Observable<BaseResponseEntity<Any>> =
            AppApi.instance.createApi(Api::class.java)
                    .changeColleceInfo(id!!, "$type")
                    .compose(RxHelper.io_main<BaseResponseEntity<Any>>())

    /**
     * Here the io_main type argument is inferred from the declared return type.
     */
    override fun infoDetail(newsId: String): Observable<BaseResponseEntity<Any>> =
            AppApi.instance.createApi(Api::class.java)
                    .newsDetail(newsId)
                    .compose(RxHelper.io_main())
}
