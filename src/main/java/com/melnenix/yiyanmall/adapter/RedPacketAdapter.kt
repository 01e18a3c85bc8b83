/*
 * Renders red-packet rows with a relative time, the title, the sender and an avatar, and marks
 * rows already obtained through the selected state. Type 2 packets show a fixed thanksgiving icon
 * and sender text instead of the ordering user's details. A tap on an unobtained packet asks the
 * owning RedPacketFragment to open it, passing the row's position. A tap on any other packet opens
 * RedPacketDetailActivity.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.red.RedPacketDetailActivity
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.fragment.RedPacketFragment
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class RedPacketAdapter(val fragment:RedPacketFragment,data: List<RedPacketEntity>?)
    : BaseQuickAdapter<RedPacketEntity, BaseViewHolder>(R.layout.item_red_pack, data) {

    override fun convert(helper: BaseViewHolder?, item: RedPacketEntity?) {
        //时间
        val timeStamp = TimeUtils.string2Date(item!!.add_time).time
        helper!!.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(timeStamp))
        //内容
        val tvContent = helper.getView<TextView>(R.id.tv_red_packet_title)
        tvContent!!.text = item.title
        //是否是感恩红包
        if (item.type.toInt()==2){
            helper.setImageResource(R.id.iv_image,R.mipmap.ic_small_thanksgiving)
            helper.setText(R.id.tv_user_name,"来自乐购")
        }else{
            helper.setText(R.id.tv_user_name,item.order_user_name)
            //头像
            if (item.order_head_img.contains("http")){
                ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),item.order_head_img)
            }else{
                ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),"${Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost}"+item.order_head_img)
            }
        }


        //是否领取过
        val rlRedPacket = helper.getView<RelativeLayout>(R.id.rl_red_packet)
        // Selected is true only when is_obtain converts to 1, and it is reset on every bind, so
        // recycled rows do not keep an earlier packet's state.
        rlRedPacket!!.isSelected = item.is_obtain.toInt()==1
        rlRedPacket.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // is_obtain is read at tap time, and only 0 opens the packet; any other value, not
                // just 1, goes to the detail screen. adapterPosition is also read when the click
                // happens, so it reflects the row's current place in the list.
                if (item.is_obtain.toInt() == 0) {
                    fragment.openRedPacket(helper.adapterPosition,item)
                }else{
                    RedPacketDetailActivity.start(mContext,item)
                }
            }
        })
    }

}
