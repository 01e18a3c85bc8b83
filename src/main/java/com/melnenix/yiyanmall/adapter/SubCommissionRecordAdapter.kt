/*
 * Binds sub-commission records to item_subcommission_record rows, showing title, creation time and
 * amount as stored text.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity

class SubCommissionRecordAdapter(data: List<SubCommissionRecordEntity>?) :
    BaseQuickAdapter<SubCommissionRecordEntity, BaseViewHolder>(R.layout.item_subcommission_record, data){


    override fun convert(helper: BaseViewHolder?, item: SubCommissionRecordEntity?) {

        // Holder and item are force-unwrapped, so a null in either one throws
        // NullPointerException.
        helper!!.setText(R.id.tv_name, item!!.title)
        helper.setText(R.id.tv_time, item.created_time)
        helper.setText(R.id.tv_money, item.amount)
    }
}
