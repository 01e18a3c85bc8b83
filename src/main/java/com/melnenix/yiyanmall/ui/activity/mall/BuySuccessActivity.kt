/*
 * Confirms a completed purchase and shows the order number taken from the "orderSn" extra. From
 * here the user can open that order's details by "orderId", close the screen, or return to
 * MainActivity. Both values travel only through the intent extras written by start.
 */
package com.melnenix.yiyanmall.ui.activity.mall

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderDetailActivity
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import com.xx.baseutilslibrary.common.AppManager

/**
 *描述：购买成功
 */
class BuySuccessActivity:BaseMvpViewActivity() {

    /**
     * Read from the intent on every call rather than cached. start writes it from its orderId
     * argument.
     */
    private fun getOrderId(): String = intent.getStringExtra("orderId")

    private fun getOrderSn(): String = intent.getStringExtra("orderSn")

    companion object{
        fun start(context: Context, orderId:String?, orderSn:String?){
            val intent = Intent(context, BuySuccessActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("orderSn", orderSn)
            context.startActivity(intent)
        }
    }
    override fun initData() {
        findViewById<TextView>(R.id.tv_tab_title).text = "购买成功"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "完成"
        findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#666666"))
        // The order number shown to the user is orderSn, not orderId.
        findViewById<TextView>(R.id.tv_order_num).text = "订单号：" + getOrderSn()
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_check_order).setOnClickListener {
            // Order details are looked up by orderId, while the page displays orderSn.
            OrderDetailActivity.starter(mContext, getOrderId())
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_delete_address).setOnClickListener {
            // MainActivity is started only when AppManager reports it is not open, which avoids a
            // second copy. AppManager is then asked to finish every other activity, this one
            // included, so the user lands on MainActivity.
            if(!AppManager.getInstance().isOpenActivity(MainActivity::class.java)){
                startActivity(MainActivity::class.java)
            }
            AppManager.getInstance().finishAllActivityExcept(MainActivity::class.java)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_buy_success
    }
}
