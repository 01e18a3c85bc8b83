/*
 * Binds each address entity to an address row showing receiver, phone and detail text. Each row
 * gets an edit button that opens the edit screen for that entry.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.address.EditAddressActivity
import com.melnenix.yiyanmall.ui.entity.AddressEntity

class AddressAdapter(data: List<AddressEntity>?) :
    BaseQuickAdapter<AddressEntity, BaseViewHolder>(R.layout.item_address, data) {
    override fun convert(helper: BaseViewHolder?, item: AddressEntity?) {
        helper!!.setText(R.id.tv_address_np, item!!.receiver)
        helper.setText(R.id.tv_phone_number, item.re_phone)
        helper.setText(R.id.tv_address_detail, item.re_address)
        // The listener is replaced on every bind, so a recycled row always opens the address it
        // currently shows, not the one it showed before.
        helper.getView<TextView>(R.id.tv_edit_address)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    EditAddressActivity.start(mContext, item)
                }

            })
    }
}
