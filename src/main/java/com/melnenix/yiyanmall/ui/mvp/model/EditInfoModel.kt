/*
 * Handles info edits. uploadAvatar sends an image string to Api.uploadImg and returns a
 * ConfigEntity, and editInfo sends a map of fields. Both apply RxHelper.io_main().
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.mvp.contract.EditInfoContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class EditInfoModel : EditInfoContract.Model {
    override fun uploadAvatar(img: String?): Observable<BaseResponseEntity<ConfigEntity>> {
        // img is passed on unchanged as imgStr. A null value throws through !!.
        return AppApi.instance.createApi(Api::class.java).uploadImg(imgStr = img!!).compose(RxHelper.io_main())
    }

    override fun editInfo(map: HashMap<String, Any>?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java).editInfo(map!!).compose(RxHelper.io_main())
    }


}
