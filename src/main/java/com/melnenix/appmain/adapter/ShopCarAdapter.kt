/*
 * Shopping-cart list adapter that binds each cart entry to a row, lets the user step quantities
 * and toggle selection, and reports the selected total. The quantity buttons do not change data
 * themselves; they pass the cart id, the new quantity and the row position to the activity's
 * editNum, while changeNum writes a quantity back, redraws that row and recomputes the total.
 * Selection lives in each entity's isSelect flag, which getSelectDataList reads to feed the total,
 * selectIds and getSelectNums. Outside code receives the total and deselection events through the
 * two listener fields.
 */
package com.melnenix.appmain.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.mall.ShopCarActivity
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import java.math.BigDecimal

class ShopCarAdapter(val activity: ShopCarActivity, data: List<ShopCarEntity>?) : BaseQuickAdapter<ShopCarEntity, BaseViewHolder>(R.layout.item_shop_cart, data) {
    override fun convert(helper: BaseViewHolder?, item: ShopCarEntity?) {
        // indexOf returns the first equal entry, or -1 if the item is absent, so the position sent
        // to editNum depends on that lookup.
        val position: Int = data.indexOf(item)
        val tv_num: TextView = helper!!.getView(R.id.tv_quantity)
        tv_num.setText(item!!.goods_num)
        helper.getView<TextView>(R.id.tv_quantity_remove).setOnClickListener {
            val num: String = tv_num.text.toString()
            // The quantity is read from the row's text, not the entity: "3" requests 2, while "1"
            // or empty text shows a toast instead.
            if (!TextUtils.isEmpty(num) && 1 != num.toInt()) {
                activity.editNum(item.cart_id,(num.toInt() - 1).toString(),position)
            } else {
                Toast.makeText(mContext, "宝贝不能减少了哟~", Toast.LENGTH_SHORT).show()
            }
        }
        helper.getView<TextView>(R.id.tv_quantity_add).setOnClickListener {
            val num: String = tv_num.text.toString()
            // The limit is a string comparison with spec_stock: with stock "5", text "5" shows the
            // toast and "4" requests 5.
            if (TextUtils.equals(num, item.spec_stock)) {
                ToastUtils.showShort("不能购买更多了")
            } else {
                activity.editNum(item.cart_id, (num.toInt() + 1).toString(), position)
            }
        }
        helper.setText(R.id.tv_product_title,item.goods_name)
        helper.setText(R.id.tv_product_size,item.spec_name)
        helper.setText(R.id.tv_product_price,"¥"+item.goods_price)
        if(item.goods_img.contains("http")){
            ImageLoader.loadToUrl(mContext,helper.getView(R.id.iv_product_img),item.goods_img)
        }else{
            // relative image paths are resolved against the release host
            ImageLoader.loadToUrl(mContext,helper.getView(R.id.iv_product_img),Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost+item.goods_img)
        }
        val iv_product_checked = helper.getView<ImageView>(R.id.iv_product_checked)
        iv_product_checked.isSelected = item.isSelect
        // Every row bind recomputes and reports the total, so rebinding after setAllSelect or
        // changeNum refreshes it.
        change()
        iv_product_checked.setOnClickListener {
            // The view and the entity flag are kept in step; a deselection fires the cancel
            // listener before the new total is reported.
            iv_product_checked.isSelected = !iv_product_checked.isSelected
            item.isSelect = iv_product_checked.isSelected
            if(!item.isSelect){
                if(mCancelListener!=null)mCancelListener!!.onCancel()
            }
            change()
        }
    }

    private fun change() {
        if(mSelectChangeListener!=null){
            val list = getSelectDataList()
            // An empty selection reports "0.0", the same form Double.toString gives for zero.
            if(list.size==0){
                mSelectChangeListener!!.onChange("0.0")
            }else{
                var totalPrice = BigDecimal.ZERO
                for (i in 0 until list.size) {
                    // Summed as decimals, so 3 × 0.1 is 0.3. For example, 2 × 9.5 + 1 × 3.0 gives
                    // 22.0, which is reported as "22.0".
                    totalPrice += list[i].goods_num.toInt().toBigDecimal() * list[i].goods_price.toBigDecimal()
                }
                // The decimal sum passes through Double before becoming a string.
                mSelectChangeListener!!.onChange(totalPrice.toDouble().toString())
            }
        }
    }

    fun setAllSelect(isSelect: Boolean){
        for (bean in data) {
            bean.isSelect = isSelect
        }
        notifyDataSetChanged()
    }

    //判断是否有选中 外边调用此方法  true:有选中 false: 全不选中
    fun hasItemSelect(): Boolean {
        for (bean in data) {
            if (bean.isSelect) {
                return true
            }
        }
        return false
    }

    //selectDataList --  选中的购物车列表
     fun getSelectDataList(): ArrayList<ShopCarEntity> {
        val selectCars =  ArrayList<ShopCarEntity>()
        // With nothing selected, the empty list returns without a second pass.
        if(!hasItemSelect()){
            return selectCars
        }else{
            for (bean in data) {
                if(bean.isSelect){
                    selectCars.add(bean)
                }
            }
        }
        return selectCars
    }

    /**
     * Selected cart ids joined by commas; ids 7 and 9 give "7,9" after the trailing comma is cut,
     * and no selection gives "".
     */
    val selectIds: String get() {
        val list = getSelectDataList()
        if(list.size==0){
            return ""
        }else{
            val builder = StringBuilder()
            for (item in list) {
                builder.append(item.cart_id).append(",")
            }
            val str = builder.toString()
            return str.substring(0, str.length-1)
        }
    }

    /**
     * Quantities use the same order as selectIds, so the nth quantity belongs to the nth id.
     */
    fun getSelectNums(): String {
        val list = getSelectDataList()
        if(list.size==0){
            return ""
        }else{
            val builder = StringBuilder()
            for (item in list) {
                builder.append(item.goods_num).append(",")
            }
            val str = builder.toString()
            return str.substring(0, str.length-1)
        }
    }

    fun changeNum(num:String,pos:Int){
        // pos must be a valid index into data.
        data[pos].goods_num=num
        notifyItemChanged(pos)
        change()
    }


    var mCancelListener: OnItemSelectCancelListener? = null

    fun setOnItemSelectCancelListener(listener: OnItemSelectCancelListener) {
        mCancelListener = listener
    }

    interface OnItemSelectCancelListener {
        fun onCancel()
    }

    var mSelectChangeListener: OnItemSelectChangeListener? = null

    fun setOnItemSelectChangeListener(listener: OnItemSelectChangeListener) {
        mSelectChangeListener = listener
    }

    interface OnItemSelectChangeListener {
        fun onChange(money:String)
    }
}
