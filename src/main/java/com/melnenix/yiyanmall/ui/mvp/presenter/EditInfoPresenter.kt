/*
 * Supplies the profile editing screen with a province list read from a bundled JSON asset, uploads
 * an avatar image and submits the edited profile. getCityList runs synchronously and returns its
 * data directly. uploadAvatar and editInfo go through the model and report back to the view
 * through RxHttpObserver callbacks, with the same loading dialog handling in both. head_img is
 * written to SPManager only after an edit succeeds.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.JsonBean
import com.melnenix.yiyanmall.ui.mvp.contract.EditInfoContract
import com.melnenix.yiyanmall.ui.mvp.model.EditInfoModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.rx.RxHttpObserver
import org.json.JSONArray
import java.io.File
import java.nio.charset.Charset

/**
 * description ： 信息编辑-Presenter
 */
class EditInfoPresenter : BaseRxMvpPresenter<EditInfoContract.Model, EditInfoContract.View>(), EditInfoContract.Presenter {

    /**
     * 获取城市列表
     */
    override fun getCityList(): ArrayList<JsonBean> {
        //获取assets目录下的json文件数据
        val stream = Utils.getApp().assets.open("province.json")
        // The asset is decoded as GBK, so a file saved in another encoding would give garbled
        // names or invalid JSON.
        val reader = stream.bufferedReader(Charset.forName("GBK"))
        val sb = StringBuilder()
        // use closes the reader, and with it the asset stream, even if a read throws.
        reader.use { r ->
            var line: String? = r.readLine()
            // Lines are joined without line breaks, which produces one string for JSONArray to
            // parse.
            while (line != null) {
                sb.append(line)
                line = r.readLine()
            }
        }
        return ArrayList<JsonBean>().apply {
            try {
                val data = JSONArray(sb.toString())
                val gson = Gson()
                // Each array element is turned back into text and mapped by Gson to a JsonBean,
                // keeping the asset's order.
                for (i in 0 until data.length()) {
                    add(gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun uploadAvatar(file: File?) {
        // file must be non-null. Bitmap2StrByBase64 receives its absolute path, and the result is
        // what the model uploads.
        model
                .uploadAvatar(ImageLoader.Bitmap2StrByBase64(file!!.absolutePath))
                .subscribe(object : RxHttpObserver<ConfigEntity>() {

                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, t: ConfigEntity?) {
                        // The success body must be non-null. Its imgUrl goes to the view, and msg
                        // is not shown.
                        view?.uploadAvatarSuccess(t!!.imgUrl)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun editInfo(avatarUrl: String?, name: String?, gender: String?, birthday: String?, city: String?) {
        val params = HashMap<String, Any>()
        params["head_img"] = avatarUrl!!
        params["user_name"] = name!!
        // Only the two literals shown map to sex "1" and "2". Any other gender, null included,
        // leaves sex out of the request.
        when (gender) {
            "男" -> params["sex"] = "1"
            "女" -> params["sex"] = "2"
        }
        params["user_birth"] = birthday!!
        params["city"] = city!!
        model
                .editInfo(params)
                .subscribe(object : RxHttpObserver<Any>() {

                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, t: Any?) {
                        // The avatar URL is stored under head_img only after the server accepts
                        // the edit, so a failed edit leaves the stored value unchanged.
                        SPManager.put("head_img", avatarUrl)
                        view?.showToast(msg)
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun createModel(): EditInfoContract.Model = EditInfoModel()

}
