/*
 * Binds one goods line of an order into the item_coolect_goods layout, showing name, price, spec
 * name, image and a quantity. The layout's collect icon is hidden and its count view is shown.
 * OrderAdapter uses this adapter for its nested goods list.
 */
package com.melnenix.yiyanmall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class OrderGoodsAdapter(data: List<GoodsEntity>?)
    : BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_coolect_goods, data){
    override fun convert(helper: BaseViewHolder?, item: GoodsEntity?) {
        helper!!.setText(R.id.tv_title, item!!.goods_name)
        // A non-empty spec_money takes priority over goods_price; for example, spec_money "12.50"
        // shows ¥12.50, while null or "" falls back to goods_price.
        if (!TextUtils.isEmpty(item.spec_money)){
            helper.setText(R.id.tv_money, "¥${item.spec_money}")
        }else{
            helper.setText(R.id.tv_money, "¥${item.goods_price}")
        }
        helper.setText(R.id.tv_size, item.spec_name)

        //商品图片
        if (item.goods_img.contains("http")){
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_img),item.goods_img)
        }else{
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_img),"${Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost}"+item.goods_img)
        }

        //隐藏收藏图标
        val ivCollect = helper.getView<ImageView>(R.id.iv_collect)
        // Both visibilities are set on every bind, so a recycled view carries no visibility left
        // over from an earlier binding.
        ivCollect.visibility = View.GONE

        //商品数量
        val tvNum = helper.getView<TextView>(R.id.tv_num)
        tvNum.visibility = View.VISIBLE
        tvNum.text = "x"+item.goods_num
    }
}
