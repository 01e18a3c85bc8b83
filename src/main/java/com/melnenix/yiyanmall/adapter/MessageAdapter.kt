/*
 * Fills each message row with its title, a time shown relative to now and its content, and starts
 * an image load into iv_img from a URL built on the host in Retrofit2Manager's config.
 */
package com.melnenix.yiyanmall.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.MessageEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class MessageAdapter(resLayoutId: Int, data: List<MessageEntity>?)
    : BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_message, data) {

    override fun convert(helper: BaseViewHolder?, item: MessageEntity?) {
        helper!!.setText(R.id.tv_title, item!!.msg_title)
        // created_time goes through TimeUtils.getFriendlyTimeSpanByNow, so the row shows the span
        // from the current moment rather than a fixed timestamp.
        helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.created_time))
        helper.setText(R.id.tv_content, item.msg_content)

        ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_img),"${Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost}"+"")
    }


}
