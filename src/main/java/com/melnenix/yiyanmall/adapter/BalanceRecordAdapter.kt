/*
 * Shows balance records as rows of remark, time relative to now and a signed amount whose text
 * color depends on its sign.
 */
package com.melnenix.yiyanmall.adapter

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity

class BalanceRecordAdapter(data: List<BalanceRecordEntity>?) :
    BaseQuickAdapter<BalanceRecordEntity, BaseViewHolder>(R.layout.item_balance_record, data) {

    override fun convert(helper: BaseViewHolder?, item: BalanceRecordEntity?) {
        helper!!.setText(R.id.tv_remark, item!!.remark)
        helper.setText(R.id.tv_date, TimeUtils.getFriendlyTimeSpanByNow(item.add_time))
        val view = helper.getView<TextView>(R.id.tv_balance)
        val amount = item.amount
        // Only a leading '+' picks the first color: "+12.00" shows in #333333, while "-5.00", an
        // unsigned value or an empty string falls to #FE821B; the text itself is the same in both
        // branches.
        if (amount.startsWith('+')) {
            view.text = item.amount
            view.setTextColor(Color.parseColor("#333333"))
        } else {
            view.text = item.amount
            view.setTextColor(Color.parseColor("#FE821B"))
        }

    }
}
