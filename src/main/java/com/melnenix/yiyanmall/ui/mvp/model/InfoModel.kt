/*
 * Wraps the info requests: a paged listing, a paged search, the collected list, changing a collect
 * flag, and one item's detail. Each method asks AppApi.instance for the Api service and composes
 * RxHelper.io_main() onto the call. No state is kept, so the caller tracks paging through the page
 * string.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.InfoContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class InfoModel : InfoContract.Model {
    /**
     * Unlike getInfo and searchInfo, this call sends no second fixed argument after the page.
     */
    override fun getCollectInfo(page: String?): Observable<BaseResponseEntity<List<InfoEntity>>> =
            AppApi.instance.createApi(Api::class.java).getCollectInfo(page!!).compose(RxHelper.io_main())

    override fun searchInfo(keyword: String?, page: String?): Observable<BaseResponseEntity<List<InfoEntity>>> {
        // keyword and page are unwrapped with !!, so a null throws at call time. The trailing "10"
        // is fixed, so callers cannot change it.
        return AppApi.instance.createApi(Api::class.java).searchInfo(keyword!!, page!!, "10").compose(RxHelper.io_main())
    }

    override fun getInfo(page: String?): Observable<BaseResponseEntity<List<InfoEntity>>> =
         AppApi.instance.createApi(Api::class.java).getInfo(page!!, "10").compose(RxHelper.io_main())

    override fun changeCollect(id: String?, type: Int): Observable<BaseResponseEntity<Any>> {
        // type is sent as its decimal string, so 1 becomes "1", and a null id throws before the
        // request is built.
        return AppApi.instance.createApi(Api::class.java).changeColleceInfo(id!!, type.toString()).compose(RxHelper.io_main())
    }

    /**
     * The detail comes back untyped as Any, so callers must read or cast the payload themselves.
     */
    override fun infoDetail(newsId: String): Observable<BaseResponseEntity<Any>> {
     return AppApi.instance.createApi(Api::class.java).newsDetail(newsId).compose(RxHelper.io_main())
    }
}
