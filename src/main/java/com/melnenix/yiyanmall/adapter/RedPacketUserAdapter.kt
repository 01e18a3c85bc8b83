/*
 * Renders red packet receivers as list rows showing relative time and amount, then, by the
 * constructor's type, either a fixed label without avatar or the user's avatar and name, plus a
 * best-luck badge toggled per row.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.RedUserEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class RedPacketUserAdapter(data: List<RedUserEntity.ReceiveListBean>?, type: String) :
    BaseQuickAdapter<RedUserEntity.ReceiveListBean, BaseViewHolder>(R.layout.item_red_packet_user, data) {
    /**
     * Kept as raw text; convert parses it on every bind, so a non-numeric value throws
     * NumberFormatException.
     */
    val type: String

    init {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder?, item: RedUserEntity.ReceiveListBean?) {
        // obtain_time is shown as a span relative to now rather than as stored.
        helper!!.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item!!.obtain_time))
        helper.setText(R.id.tv_money, item.hongbao_money)
        // type 2: gratitude red packet, shown without an avatar
        if (Integer.parseInt(type) == 2) {
            helper.getView<ImageView>(R.id.iv_avatar).visibility = View.GONE
            helper.setText(R.id.tv_name, "感恩红包")
        } else {
            // Any head_img containing http anywhere is loaded unchanged; otherwise the configured
            // release host is prepended, so /a.jpg becomes host + /a.jpg.
            if (item.head_img.contains("http")) {
                ImageLoader.loadToUrl2(mContext, helper.getView(R.id.iv_avatar), item.head_img)
            } else {
                // relative avatar path: prefix with the release host
                ImageLoader.loadToUrl2(
                    mContext,
                    helper.getView(R.id.iv_avatar),
                    Retrofit2Manager.getInstance().getApiConfigProvider()!!.releaseHost + item.head_img
                )
            }
            helper.setText(R.id.tv_name, item.user_name)
        }
        val tvBatter = helper.getView<TextView>(R.id.tv_batter)
        val best_luck = item.best_luck
        // Only a best_luck parsing to 1 shows the badge; both branches set visibility because row
        // views are recycled, and a non-numeric best_luck throws.
        if (1 == Integer.parseInt(best_luck)) {
            tvBatter.visibility = View.VISIBLE
        } else {
            tvBatter.visibility = View.GONE
        }
    }
}
