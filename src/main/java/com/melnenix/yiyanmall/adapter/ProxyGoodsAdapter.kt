/*
 * Lists sale goods in the iitem_help_problem layout, with each goods name in tv_content and its
 * sale_num in tv_num. Unlike most adapters here, the data list passed in is non-nullable.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity

class ProxyGoodsAdapter(data: List<ProxyGoodsEntity.SaleGoodsBean>) : BaseQuickAdapter<ProxyGoodsEntity.SaleGoodsBean, BaseViewHolder>(R.layout.iitem_help_problem, data) {
    override fun convert(helper: BaseViewHolder?, item: ProxyGoodsEntity.SaleGoodsBean?) {
        helper!!.setText(R.id.tv_content, item!!.goods_name)
        helper.setText(R.id.tv_num,item.sale_num)
    }
}
