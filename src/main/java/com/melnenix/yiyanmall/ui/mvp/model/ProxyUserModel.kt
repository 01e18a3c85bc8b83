/*
 * Loads pages of proxy users, either by a type or by an id, from two Api endpoints with a page
 * size of "10" sent on every request, and passes both through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.ProxyUserEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyUserContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ProxyUserModel : ProxyUserContract.Model {

    /**
     * page is non-null by type, so no !! is needed, and type goes out as an Int; the page size is
     * fixed at "10".
     */
    override fun loadData(type: Int, page: String): Observable<BaseResponseEntity<List<ProxyUserEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getProxyUser(type, page, "10")
                .compose(RxHelper.io_main())
    }

    /**
     * Unlike loadData, both id and page are nullable here and are forced with !!, so a null throws
     * at call time.
     */
    override fun loadGoodsUser(id: String?, page: String?): Observable<BaseResponseEntity<List<ProxyUserEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getGoodsUser(id!!, page!!, "10")
                .compose(RxHelper.io_main())
    }
}
