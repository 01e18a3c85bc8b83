/*
 * Renders one order per row: the goods count with a total label, the money with a ¥ prefix, the
 * status text and a nested list of the order's goods built by OrderGoodsAdapter. Tapping any goods
 * row in the nested list opens OrderDetailActivity with that goods entry's order_id.
 */
package com.melnenix.yiyanmall.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderDetailActivity
import com.melnenix.yiyanmall.ui.entity.OrderEntity

/**
 * 订单列表
 */
class OrderAdapter(data: List<OrderEntity>?)
    : BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_order,data) {

    override fun convert(helper: BaseViewHolder?, item: OrderEntity?) {
        helper!!.setText(R.id.tv_goods_num, "共${item!!.goods_num}件商品 合计")
        helper.setText(R.id.tv_order_money, "¥${item.order_money}")
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        tvStatus.text = item.status_desc

        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // canScrollVertically returns false, so the nested list never consumes vertical scrolling
        // itself and the outer list handles those gestures.
        recyclerView.layoutManager = object: LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A new goods adapter and click listener are created on every bind, so a recycled row
        // never keeps the goods of the order it showed before.
        val goodsAdapter = OrderGoodsAdapter(item.goods_item)
        recyclerView.adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            OrderDetailActivity.starter(mContext,goodsAdapter.data[position].order_id)
        }
    }

}
