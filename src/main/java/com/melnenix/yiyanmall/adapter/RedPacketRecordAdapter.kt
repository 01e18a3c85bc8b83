/*
 * Binds each red packet record to an item_red_packet_user_record row, copying name, obtain time
 * and money into text views unformatted.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity

class RedPacketRecordAdapter(data: List<RedPacketRecordEntity.UserHongbaoBean>?) :
    BaseQuickAdapter<RedPacketRecordEntity.UserHongbaoBean, BaseViewHolder>(R.layout.item_red_packet_user_record, data) {


    override fun convert(helper: BaseViewHolder?, item: RedPacketRecordEntity.UserHongbaoBean?) {
        // Both arguments are forced non-null, so a null holder or item throws.
        helper!!.setText(R.id.tv_name, item!!.order_user_name)
        helper.setText(R.id.tv_time, item.obtain_time)
        helper.setText(R.id.tv_price, item.hongbao_money)
    }
}
