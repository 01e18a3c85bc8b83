/*
 * Provides the wallet screen's two requests, the wallet data and the withdrawal intro. Each one is
 * built on a fresh Api instance and passed through RxHelper.io_main.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro
import com.melnenix.yiyanmall.ui.mvp.contract.WalletContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class WalletModel : WalletContract.Model {
    /**
     * No return type is declared, so it is inferred from the composed Observable, and the io_main
     * type argument must match the contract.
     */
    override fun withdrawIntro() = AppApi.instance.createApi(Api::class.java)
            .withdrawIntro()
            .compose(RxHelper.io_main<BaseResponseEntity<WithdrawIntro>>())

    override fun loadData(): Observable<BaseResponseEntity<WalletEntity>> {
        return AppApi.instance.createApi(Api::class.java).getWallet()
                .compose(RxHelper.io_main<BaseResponseEntity<WalletEntity>>())
    }
}
