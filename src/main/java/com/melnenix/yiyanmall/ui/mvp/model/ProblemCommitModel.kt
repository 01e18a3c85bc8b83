/*
 * Sends the text of a submitted problem to Api.problemCommit and returns the response as an
 * Observable passed through RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.mvp.contract.ProblemCommitContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ProblemCommitModel : ProblemCommitContract.Model {

    /**
     * content is forwarded untouched; an empty string is sent as is, while null throws before any
     * request is built.
     */
    override fun problemCommit(content: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .problemCommit(content!!)
                .compose(RxHelper.io_main())
    }
}
