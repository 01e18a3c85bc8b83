/*
 * Handles three message requests: a paged fetch, deleting one message by id, and the redMessage
 * call for one id. Each is built on the Api service with RxHelper.io_main() composed on.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.MessageEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MessageContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MessageModel : MessageContract.Model {
    /**
     * The return type is nullable, so callers must handle null even though this implementation
     * returns a non-null Observable. page is forced with !!, and the second argument is the fixed
     * "10".
     */
    override fun getMessage(page: String?): Observable<BaseResponseEntity<List<MessageEntity>>>? {
        return AppApi.instance.createApi(Api::class.java).getMessage(page!!, "10").compose(RxHelper.io_main())
    }

    /**
     * A null id throws here, and the response carries no typed payload.
     */
    override fun delMessage(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java).delMessage(id!!).compose(RxHelper.io_main())
    }

    override fun redMsg(id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java).redMessage(id!!).compose(RxHelper.io_main())
    }
}
