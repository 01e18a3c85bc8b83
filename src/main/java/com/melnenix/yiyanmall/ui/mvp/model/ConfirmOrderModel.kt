/*
 * Wraps the order-confirmation and payment requests. checkPwd calls checkPayPwd with no arguments,
 * and commit submits the order fields as a map. otherPay pays for an order by a chosen pay_type,
 * and balancePay pays with pay_pwd. Each method creates the Api service per call and applies
 * RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ConfirmOrderContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class ConfirmOrderModel : ConfirmOrderContract.Model {
    override fun checkPwd(): Observable<BaseResponseEntity<CheckPwdEntity>> {
        return AppApi.instance.createApi(Api::class.java).checkPayPwd().compose(RxHelper.io_main())
    }

    override fun otherPay(order_id: String?, pay_type: String?): Observable<BaseResponseEntity<PayEntity>> {
        // Both arguments are forced with !!, so a null order_id or pay_type throws before the
        // request is made.
        return AppApi.instance.createApi(Api::class.java).otherPay(order_id = order_id!!, pay_type = pay_type!!).compose(RxHelper.io_main())
    }

    override fun balancePay(order_id: String?, pay_pwd: String?): Observable<BaseResponseEntity<BalancePayEntity>> {
        return AppApi.instance.createApi(Api::class.java).balancePay(order_id = order_id!!,pay_pwd = pay_pwd!!).compose(RxHelper.io_main())
    }

    override fun commit(map: HashMap<String, Any>?): Observable<BaseResponseEntity<ConfigEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .confirmOrder(map = map!!)
                .compose(RxHelper.io_main())
    }

}
