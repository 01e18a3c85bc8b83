/*
 * Declares a list adapter for order entities on the after-sale goods layout; binding sets no
 * views, and getSelectIds hands back a new, empty list on each call.
 */
package com.melnenix.yiyanmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.OrderEntity

class AfterSaleGoodsAdapter(data: List<OrderEntity>?) :
    BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_after_sale_goods, data) {

    override fun convert(helper: BaseViewHolder?, item: OrderEntity?) {

    }

    fun getSelectIds():ArrayList<String> {
        return ArrayList()
    }
}
