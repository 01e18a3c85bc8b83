/*
 * Shows the users attached to a sale-goods detail, each as a head image and a user name.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class GoodsProxyDetailAdapter(data: List<GoodsProxyDetailEntity.SaleGoodsDetailBean>) :
    BaseQuickAdapter<GoodsProxyDetailEntity.SaleGoodsDetailBean, BaseViewHolder>(R.layout.iitem_goodproxy_detail, data) {

    override fun convert(helper: BaseViewHolder?, item: GoodsProxyDetailEntity.SaleGoodsDetailBean?) {
        // A head image containing "http" is loaded as is, while other paths get the release host
        // prepended. Both branches apply !! to helper, which lets the setText below use it without
        // another check.
        if (item!!.head_img.contains("http")){
            ImageLoader.loadToUrl(mContext, helper!!.getView(R.id.iv_head), item.head_img)
        }else{
            ImageLoader.loadToUrl(mContext, helper!!.getView(R.id.iv_head), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost +item.head_img)
        }
        helper.setText(R.id.tv_name,item.user_name)
    }
}
