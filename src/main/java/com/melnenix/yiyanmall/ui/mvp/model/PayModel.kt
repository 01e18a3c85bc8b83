/*
 * Builds payment and withdrawal requests on Api, each returned as an Observable passed through
 * RxHelper.io_main(). Both payment methods share the anyPay endpoint and return WxPayEntity,
 * differing only in the channel string each passes.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.WxPayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.PayContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class PayModel : PayContract.Model {


    /**
     * The channel is fixed to "wxpay" here and "alipay" below; amount is sent as the caller's
     * string, unparsed.
     */
    override fun getWxPay(amount: String?): Observable<BaseResponseEntity<WxPayEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .anyPay(amount!!, "wxpay")
                .compose(RxHelper.io_main())
    }

    override fun getAliPay(amount: String?): Observable<BaseResponseEntity<WxPayEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .anyPay(amount!!, "alipay")
                .compose(RxHelper.io_main())
    }

    /**
     * All three arguments must be non-null or the call throws at once; none is checked for format
     * or range here.
     */
    override fun apply_withdraw(amount: String?, account: String?, type: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .apply_withdraw(amount!!, account!!, type!!)
                .compose(RxHelper.io_main())
    }

}
