/*
 * Binds withdrawal records to item_balance_record rows with a composed title, a relative creation
 * time and the raw amount.
 */
package com.melnenix.yiyanmall.adapter

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity

class WithdrawRecordAdapter(data: List<WithdrawRecordEntity>?) :
    BaseQuickAdapter<WithdrawRecordEntity, BaseViewHolder>(R.layout.item_balance_record, data) {


    override fun convert(helper: BaseViewHolder?, item: WithdrawRecordEntity?) {
        // The title is type_name, then a fixed literal, then status_desc wrapped in parentheses.
        helper!!.setText(R.id.tv_name, item!!.type_name + "提现(" + item.status_desc + ")")
        // created_time is shown relative to now, not as stored.
        helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.created_time))
        val tvAmount = helper.getView<TextView>(R.id.tv_money)
        tvAmount.text = item.amount
    }
}
