/*
 * Binds each string of the list into the tv_content view of one item_list_dialog row, so there is
 * one row per string; a null helper or item throws.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R

/**
 * 简单列表数据-- Dialog usage
 */
class ListDialogAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_dialog,data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.tv_content, item!!)
    }
}
