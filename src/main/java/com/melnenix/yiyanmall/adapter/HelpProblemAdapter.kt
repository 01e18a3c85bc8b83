/*
 * Renders help entries as a list of rows showing only each entry's title; the item and holder are
 * asserted non-null with !!.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.HelpEntity

class HelpProblemAdapter(data: List<HelpEntity>) :
    BaseQuickAdapter<HelpEntity,BaseViewHolder>(R.layout.iitem_help_problem,data){

    override fun convert(helper: BaseViewHolder?, item: HelpEntity?) {
        helper!!.setText(R.id.tv_content, item!!.title)
    }
}
