/*
 * Wraps the order detail endpoints of Api as Observables for the order detail contract: reading an
 * order, changing its state, reading config, checking the pay password and paying. Every method
 * asks AppApi.instance for an Api on each call, calls one endpoint, applies RxHelper.io_main()
 * through compose and returns the Observable without subscribing. No state is kept between calls,
 * so the order in which payment steps run is left to the caller.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderDetailContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class OrderDetailModel : OrderDetailContract.Model {

    /**
     * The !! on id throws as soon as the method is called with null, before any Observable exists,
     * so the failure reaches the caller as an exception rather than as an error event; every
     * nullable argument in this class behaves the same way.
     */
    override fun cancel(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .cancelOrder(id!!)
                .compose(RxHelper.io_main())
    }

    override fun confirm(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .confirmOrder(id!!)
                .compose(RxHelper.io_main())
    }

    override fun loadData(id: String?): Observable<BaseResponseEntity<OrderEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getOrderDetail(id!!)
                .compose(RxHelper.io_main())
    }

    override fun getServicePhone(): Observable<BaseResponseEntity<ConfigEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getServicePhone()
                .compose(RxHelper.io_main())
    }

    override fun checkPwd(): Observable<BaseResponseEntity<CheckPwdEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .checkPayPwd()
                .compose(RxHelper.io_main())
    }

    /**
     * pay_type is forwarded unchanged, and nothing here limits which values are accepted.
     */
    override fun otherPay(order_id: String?, pay_type: String?): Observable<BaseResponseEntity<PayEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .otherPay(order_id!!, pay_type!!)
                .compose(RxHelper.io_main())
    }

    /**
     * pay_pwd is sent exactly as given, with no change made in this method.
     */
    override fun balancePay(order_id: String?, pay_pwd: String?): Observable<BaseResponseEntity<BalancePayEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .balancePay(order_id!!, pay_pwd!!)
                .compose(RxHelper.io_main())
    }
}
