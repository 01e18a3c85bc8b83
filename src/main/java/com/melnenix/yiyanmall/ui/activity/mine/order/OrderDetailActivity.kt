/*
 * Shows one order's details. It reads the order id from the launching Intent, asks
 * OrderDetailPresenter to load it, and fills the header, goods list, footer and bottom bar in
 * setData from the returned OrderEntity. The order_status string picks the status icon and what
 * the two bottom buttons say and do: cancel, pay, view logistics, confirm receipt or request
 * after-sales. Payment goes through the presenter, whose View callbacks open the XxAnyPay SDK, a
 * password dialog or the service screen, and each successful payment reloads the order with
 * presenter.loadData. initView must run before setData, since the header and footer views it
 * inflates are lateinit and are read there.
 */
package com.melnenix.yiyanmall.ui.activity.mine.order

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.OrderGoodsAdapter
import com.melnenix.yiyanmall.dialog.CommonTextDialog
import com.melnenix.yiyanmall.dialog.PayDialog
import com.melnenix.yiyanmall.dialog.PwdDialog
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.activity.mine.ReSetPwdActivity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderDetailContract
import com.melnenix.yiyanmall.ui.mvp.presenter.OrderDetailPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.anypay.XxAnyPay
import com.xx.anypay.XxAnyPayResultCallBack
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * ClassName: OrderDetailActivity
 *
 *
 * 描述：订单详情
 */
class OrderDetailActivity :
        BaseMvpLcecActivity<SwipeRefreshLayout, OrderEntity, OrderDetailContract.Model,
                OrderDetailContract.View, OrderDetailPresenter>(), OrderDetailContract.View {
    /**
     * Read from the launching Intent on every access rather than cached, so the Intent must carry
     * the "id" extra that starter puts in.
     */
    private val id: String
        get() = intent.getStringExtra("id")
    /**
     * Created with an empty list in initView; setData swaps in the order's goods_item list.
     */
    private lateinit var mAdapter: OrderGoodsAdapter

    //头部
    private lateinit var mHeaderView: View

    //脚部
    private lateinit var mFootView: View

    /**
     * Holds the most recently loaded order and is assigned only in setData.
     */
    private var bean: OrderEntity? = null

    companion object {
        /**
         * Puts the order id under the "id" key, which the id property reads back.
         */
        fun starter(context: Context, id: String) {
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("id", id))
        }

    }

    override fun initView() {
        super.initView()
        // Hidden until setData has configured the buttons for the order's status, then shown again
        // at its end.
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab_title).text = "订单详情"
        // Pull-to-refresh is off, so the order is reloaded only after payment callbacks or a new
        // loadData call.
        findViewById<SwipeRefreshLayout>(R.id.view_content).isEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderGoodsAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // getHeaderView and getFootView also store the inflated views in mHeaderView and
        // mFootView, which setData later searches by id.
        mAdapter.addHeaderView(getHeaderView())
        mAdapter.addFooterView(getFootView())
    }

    /**
     * Inflated without a parent, because the adapter attaches it as a list header.
     */
    private fun getHeaderView(): View {
        mHeaderView = View.inflate(mContext, R.layout.view_head_order_detail, null)
        return mHeaderView
    }

    private fun getFootView(): View {
        mFootView = View.inflate(mContext, R.layout.view_foot_order_detail, null)
        return mFootView
    }

    override fun initData() {
        super.initData()
        // loadData ignores the refresh flag and always asks the presenter for the order with the
        // Intent's id.
        loadData(true)
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(id)
    }

    override fun getActivityLayoutId() = R.layout.activity_order_detail

    override fun createPresenter() = OrderDetailPresenter()

    override fun setData(data: OrderEntity?) {
        // A null order from the presenter throws here, before any view is touched.
        bean = data!!
        mAdapter.setNewData(data.goods_item)
        mHeaderView.findViewById<TextView>(R.id.tv_name).text = "联系人：" + data.receiver
        mHeaderView.findViewById<TextView>(R.id.tv_phone).text = data.re_phone
        mHeaderView.findViewById<TextView>(R.id.tv_address).text = "收货地址：" + data.re_address
        mHeaderView.findViewById<TextView>(R.id.tv_status_trade).text = data.status_name
        mHeaderView.findViewById<TextView>(R.id.tv_tip).text = data.status_desc
        mFootView.findViewById<TextView>(R.id.tv_remarks).text = data.remark
        // tv_money belongs to the activity layout, not to the header or footer.
        findViewById<TextView>(R.id.tv_money).text = "¥" + data.order_money

        // Each branch changes only the views it names. A view it leaves alone keeps what the
        // layout or an earlier setData call gave it, and an unknown status changes neither buttons
        // nor icon.
        when (data.order_status) {
            "1"-> {
                val drawable = resources.getDrawable(R.mipmap.ic_whole)
                // setCompoundDrawables draws with the drawable's current bounds, so without
                // setBounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // Places the status icon above the status text.
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                // For unpaid orders the footer's list and logistics line are hidden.
                mFootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                mFootView.findViewById<TextView>(R.id.tv_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_1).text = "取消订单"
                findViewById<TextView>(R.id.tv_btn_2).text = "立刻支付"
                findViewById<TextView>(R.id.tv_btn_1).setOnClickListener { //取消订单
                    presenter.cancel(data.order_id)
                }
                findViewById<TextView>(R.id.tv_btn_2).setOnClickListener { //立刻支付
                    // Only type "1" orders are paid in the app; any other type shows an
                    // offline-payment notice instead.
                    if (data.type =="1"){
                        // The listener's index 0, 1 or 2 selects credit line, Alipay or WeChat;
                        // any other index does nothing.
                        PayDialog(mContext, object :PayDialog.OnSelectListener{
                            override fun onSelect(type: Int) {
                                when (type){
                                    0->{  //授信额度支付
                                       // Credit-line payment first checks whether a pay password
                                       // exists; the answer arrives in onCheckPayPwdSuccess.
                                       presenter.checkPwd()
                                    }
                                    1->{  //支付宝支付
                                        // The presenter gets the order id and the channel name
                                        // "alipay" or "wxpay".
                                        presenter.otherPay(data.order_id, "alipay")
                                    }
                                    2->{  //微信支付
                                        presenter.otherPay(data.order_id, "wxpay")
                                    }
                                }
                            }
                        })
                    }else{//线下订单
                        // The empty click listener means the dialog only informs and starts no
                        // action.
                        CommonTextDialog(mContext,
                                View.OnClickListener {},
                                "该订单为线下订单",
                                "线下订单需联系平台线下支付，支付完成后将分发二维码到您的账户"
                        ).showNormalDialog()

                    }

                }
            }
            "2"->{
                // Awaiting-shipment orders hide both buttons and the footer's list and logistics
                // line.
                val drawable = resources.getDrawable(R.mipmap.ic_deliver_goods)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                mFootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                mFootView.findViewById<TextView>(R.id.tv_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).text = "取消订单"
                findViewById<TextView>(R.id.tv_btn_2).setOnClickListener { //取消订单
                    presenter.cancel(data.order_id)
                }
            }
            "3"->{
                val drawable = resources.getDrawable(R.mipmap.ic_receiving_goods)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                findViewById<TextView>(R.id.tv_btn_1).text = "查看物流"
                findViewById<TextView>(R.id.tv_btn_2).text = "确认收货"
                findViewById<TextView>(R.id.tv_btn_1).setOnClickListener {  //查看物流
                    // Opens the order's logistics URL in the in-app web view with an empty second
                    // argument.
                    WebViewActivity.starter(mContext, data.logistics, "", "查看物流")
                }
                findViewById<TextView>(R.id.tv_btn_2).setOnClickListener {  //确认收货
                    presenter.confirm(data.order_id)
                }
            }
            "4"->{
                val drawable = resources.getDrawable(R.mipmap.ic_complete)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                findViewById<TextView>(R.id.tv_btn_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).text = "申请售后"
                findViewById<TextView>(R.id.tv_btn_2).setOnClickListener {   //申请售后
                    // After-sales starts by fetching the service phone, which
                    // getServicePhoneSuccess passes to ServiceActivity.
                    presenter.getServicePhone()
                }
            }
            "5"->{
                val drawable = resources.getDrawable(R.mipmap.after_sale)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                findViewById<TextView>(R.id.tv_btn_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).text = "售后中"
                // Disabled, so tapping it does nothing even if it is shown.
                findViewById<TextView>(R.id.tv_btn_2).isEnabled =false
            }
            "6"->{
                val drawable = resources.getDrawable(R.mipmap.after_sale)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                findViewById<TextView>(R.id.tv_btn_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn_2).text = "售后完成"
                findViewById<TextView>(R.id.tv_btn_2).isEnabled =false
            }
            "-1"->{
                val drawable = resources.getDrawable(R.mipmap.order_cancel)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mHeaderView.findViewById<TextView>(R.id.tv_status_trade).setCompoundDrawables(null, drawable, null, null)
                mFootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                mFootView.findViewById<TextView>(R.id.tv_logistics).visibility = View.GONE
                // INVISIBLE keeps the buttons' space in the bar, unlike GONE in the other
                // branches.
                findViewById<TextView>(R.id.tv_btn_1).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_btn_2).visibility = View.INVISIBLE
            }
        }
        // showContent switches the base screen from its loading state to the content.
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        showContent()
    }

    /**
     * The whole PayEntity is serialized to JSON with Gson and handed to the WeChat pay call.
     */
    override fun onWxPaySuccess(data: PayEntity?) {
        //调起微信支付
        XxAnyPay.getIntance().openWxPay(Gson().toJson(data), object : XxAnyPayResultCallBack {
            override fun onPayFiale(error: String?) {
                showToast(error)
            }

            override fun onPaySuccess() {
                showToast("支付成功")
                // Reloading with the same id runs setData again, so the screen moves to the
                // order's new status.
                presenter.loadData(id)
            }

        })
    }

    override fun onAliPaySuccess(data: PayEntity?) {
        //调起支付宝
        XxAnyPay.getIntance().openAliPay(data!!.sign, object : XxAnyPayResultCallBack {
            override fun onPayFiale(error: String?) {
                showToast(error)
            }

            override fun onPaySuccess() {
                showToast("支付成功")
                presenter.loadData(id)
            }
        })
    }

    override fun onBalancePaySuccess(data: BalancePayEntity?) {
        //授信额度支付成功
        showToast("支付成功")
        // Credit-line payment needs no SDK step, so it reloads the order right away.
        presenter.loadData(id)
    }

    override fun onCheckPayPwdSuccess(data: CheckPwdEntity?) {
        //判断是否设置支付密码
        if (data!!.is_set.toInt() == 1){ //设置支付密码
            PwdDialog(mContext) {
                // The entered password goes with the Intent's id, not with data.order_id as in the
                // other calls.
                presenter.balancePay(id, it)
            }
        }else{  //未设置支付密码
            // Without a pay password the user is sent to set one, passing an empty string.
            ReSetPwdActivity.starter(mContext,"")
        }
    }

    /**
     * Opens the service screen with the fetched phone, which may be null.
     */
    override fun getServicePhoneSuccess(phone: String?) {
        ServiceActivity.start(mContext,phone)
    }


}
