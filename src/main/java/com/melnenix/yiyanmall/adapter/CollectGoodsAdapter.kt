/*
 * Lists goods the user has collected, each with name, price, image and a fixed filled like icon,
 * and opens the goods detail screen on tap. Image paths without "http" are resolved against the
 * release host from Retrofit2Manager, and changeCollect drops a row from the list.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.activity.mine.CollectGoodsActivity
import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class CollectGoodsAdapter(private val activity: CollectGoodsActivity,data: List<CollectGoodsEntity>?) :
    BaseQuickAdapter<CollectGoodsEntity, BaseViewHolder>(R.layout.item_coolect_goods, data) {
    override fun convert(helper: BaseViewHolder?, item: CollectGoodsEntity?) {
        helper!!.setText(R.id.tv_name,item!!.goods_name)
        helper.setText(R.id.tv_balance,"¥"+item.goods_price)
        // Any path containing "http" is treated as complete; otherwise "/img/a.jpg" becomes
        // releaseHost + "/img/a.jpg". The !! throws if no provider was set, which AppApplication
        // does at startup.
        if (item.goods_img.contains("http")){
            ImageLoader.loadToUrl2(mContext, helper.getView(R.id.iv_info), item.goods_img)
        }else{
            ImageLoader.loadToUrl2(mContext, helper.getView(R.id.iv_info), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost +item.goods_img)
        }
        helper.getView<View>(R.id.rl_content).setOnClickListener {
            GoodsDetailActivity.starter(mContext,item.obj_id)
        }
        val view = helper.getView<View>(R.id.tv_size)
        // The size label is hidden for every row.
        view.visibility =View.GONE
        helper.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_small_like_s)

    }

    /**
     * Removes the row at pos through the base adapter's remove.
     */
    fun changeCollect(pos: Int,type: Int){
        remove(pos)
    }

}
