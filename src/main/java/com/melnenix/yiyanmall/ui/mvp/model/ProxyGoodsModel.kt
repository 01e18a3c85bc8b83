/*
 * Fetches two pieces of data for the proxy goods contract, the goods data and the rights
 * introduction, each from its own Api endpoint and each passed through RxHelper.io_main(). Neither
 * call takes arguments or depends on the other, so they can be made in either order.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity
import com.melnenix.yiyanmall.ui.entity.ProxyRightIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyGoodsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ProxyGoodsModel : ProxyGoodsContract.Model {

    /**
     * With no parameters, the same request is issued on each call; any paging or filtering comes
     * from the server.
     */
    override fun loadData(): Observable<BaseResponseEntity<ProxyGoodsEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getProxyGoods()
                .compose(RxHelper.io_main())
    }

    override fun loadRightIntro(): Observable<BaseResponseEntity<ProxyRightIntroEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getRightIntro()
                .compose(RxHelper.io_main())
    }
}
