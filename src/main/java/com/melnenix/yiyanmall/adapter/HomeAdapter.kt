/*
 * Fills the home goods rows with goods images only, loading full URLs directly and prefixing
 * relative paths with the release host taken from Retrofit2Manager's provider.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class HomeAdapter(data: List<GoodsEntity>) :
    BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_home_goods, data) {
    override fun convert(helper: BaseViewHolder?, item: GoodsEntity?) {
        // A path such as "/g/1.png" has no "http" and is loaded from releaseHost + "/g/1.png".
        if (item!!.goods_img.contains("http")){
            ImageLoader.loadToUrl(mContext, helper!!.getView(R.id.iv_goods), item.goods_img)
        }else{
            ImageLoader.loadToUrl(mContext, helper!!.getView(R.id.iv_goods), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost +item.goods_img)
        }
    }
}
