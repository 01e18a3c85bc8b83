/*
 * Binds ranking rows showing the user name, the avatar and an amount. The amount is labelled as
 * red packet or as performance according to mRankType. The first three positions get champion,
 * runner-up and third-place badges. Because mRankType is a public var read on each bind, changing
 * it affects only rows bound after the change.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.entity.RankEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class RankAdapter(data: List<RankEntity>?,rankType:Int) : BaseQuickAdapter<RankEntity, BaseViewHolder>(R.layout.item_rank,data) {

    var mRankType = rankType

    override fun convert(helper: BaseViewHolder?, item: RankEntity?) {
        // The position is found by looking item up in data with indexOf, not taken from the
        // holder; the third entry, for example, gets pos 2 and the 季军 badge.
        val pos = data.indexOf(item)

        helper!!.setText(R.id.tv_user_name, item!!.user_name)
        // Only RankActivity.TYPE_RED_PACKET gets the 红包 label; every other rank type shows 业绩.
        if (mRankType==RankActivity.TYPE_RED_PACKET){//红包
            helper.setText(R.id.tv_money,"红包："+item.amount)
        }else{
            helper.setText(R.id.tv_money,"业绩："+item.amount)
        }

        //头像
        if (item.head_img.contains("http")){
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),item.head_img)
        }else{
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),"${Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost}"+item.head_img)
        }

        val tvState = helper.getView<TextView>(R.id.tv_state)
        when(pos){
            0->{
                tvState.text = "冠军"
                tvState.visibility = View.VISIBLE
            }
            1->{
                tvState.text = "亚军"
                tvState.visibility = View.VISIBLE
            }
            2->{
                tvState.text = "季军"
                tvState.visibility = View.VISIBLE
            }
            else->{
                tvState.visibility = View.GONE
            }
        }
    }

}
