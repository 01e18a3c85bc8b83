/*
 * Shows an order confirmation screen for a ConfirmOrderEntity passed in the launching intent. It
 * lists the goods between an address header and a remarks footer, then submits the order through
 * the presenter. Once commit returns an order id and serial, the user chooses balance, Alipay or
 * WeChat payment; if the first goods item's type isn't "1", an offline-order notice is shown
 * instead. The presenter and XxAnyPay success callbacks all lead to paySuccess. initData writes
 * into the adapter and header that initView creates, and a picked address replaces addressId
 * through onActivityResult.
 */
package com.melnenix.yiyanmall.ui.activity.mall

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.OrderGoodsAdapter
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.dialog.CommonTextDialog
import com.melnenix.yiyanmall.dialog.PayDialog
import com.melnenix.yiyanmall.dialog.PwdDialog
import com.melnenix.yiyanmall.ui.activity.address.AddressActivity
import com.melnenix.yiyanmall.ui.activity.mine.ReSetPwdActivity
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ConfirmOrderContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ConfirmOrderPresenter
import com.xx.anypay.XxAnyPay
import com.xx.anypay.XxAnyPayResultCallBack
import com.xx.baseuilibrary.mvp.BaseMvpActivity

class ConfirmOrderActivity : BaseMvpActivity<ConfirmOrderContract.Model, ConfirmOrderContract.View, ConfirmOrderPresenter>(),
        ConfirmOrderContract.View {

    companion object {
        /**
         * The entity goes under the "bean" key, which the bean property reads back and casts, so
         * it has to be Serializable.
         */
        fun starter(context: Context, bean: ConfirmOrderEntity) {
            context.startActivity(Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra("bean", bean))
        }
    }

    private lateinit var mAdapter: OrderGoodsAdapter

    private lateinit var mHeaderView: View
    private lateinit var mFootView: View
    /**
     * orderId and orderSn stay empty until commitSuccess fills them, and every payment path reads
     * them afterwards.
     */
    private var orderId = ""
    private var orderSn = ""
    /**
     * Set from the entity's receipt or from an address picked later; if neither happens, commit is
     * sent with an empty string.
     */
    private var addressId = ""
    private val SELECT_ADDRESS_CODE = 1001

    /**
     * is_set is parsed with toInt, and 1 means a payment password exists. The PwdDialog then
     * collects it and pays by balance against the stored orderId. Any other value opens
     * ReSetPwdActivity, and a null data throws on the !!.
     */
    override fun onCheckPayPwdSuccess(data: CheckPwdEntity?) {
        val isSet = data!!.is_set
        if (isSet.toInt() == 1) {
            PwdDialog(mContext, object : PwdDialog.OnSelectListener {
                override fun onSelect(s: String) {
                    presenter.balancePay(orderId, s)
                }
            })
        } else {
            ReSetPwdActivity.starter(mContext, "")
        }
    }

    /**
     * The pay response is turned back into JSON with Gson for the SDK. On success it calls
     * paySuccess with the ids stored by commitSuccess. On failure it only shows the error and
     * keeps this screen open.
     */
    override fun onWxPaySuccess(data: PayEntity?) {
        XxAnyPay.getIntance().openWxPay(Gson().toJson(data), object :XxAnyPayResultCallBack{
            override fun onPaySuccess() {
                showToast("支付成功")
                paySuccess(orderId, orderSn)
            }

            override fun onPayFiale(error: String?) {
                showToast(error)
            }

        })
    }

    override fun onAliPaySuccess(data: PayEntity?) {
        // Only the sign field of the response is passed on to Alipay.
        XxAnyPay.getIntance().openAliPay(data!!.sign, object :XxAnyPayResultCallBack{
            override fun onPaySuccess() {
                showToast("支付成功")
                paySuccess(orderId, orderSn)
            }
            override fun onPayFiale(error: String?) {
                showToast(error)
            }
        })
    }

    /**
     * The balance result body isn't read; a success callback alone finishes the flow.
     */
    override fun onBalancePaySuccess(data: BalancePayEntity?) {
        paySuccess(orderId, orderSn)
    }

    /**
     * The ids are stored before any dialog opens, so the later pay callbacks can use them.
     */
    override fun commitSuccess(data: ConfigEntity?) {
        orderId = data!!.order_id
        orderSn = data.order_sn
        // The payment mode depends only on the first goods item, so an empty goods list throws
        // here. For example, type "2" leads to the offline branch.
        if (bean.goods[0].type == "1") {
            PayDialog(mContext, object : PayDialog.OnSelectListener {
                override fun onSelect(i: Int) {
                    // Dialog index 0 checks the balance password, 1 requests an "alipay" order and
                    // 2 a "wxpay" order; other indexes do nothing.
                    when (i) {
                        0 -> {
                            //余额支付
                            presenter.checkPwd()
                        }
                        1 -> {
                            //支付宝
                            presenter.otherPay(data.order_id, "alipay")
                        }
                        2 -> {
                            //微信
                            presenter.otherPay(data.order_id, "wxpay")
                        }
                    }
                }
            })
        } else {
            // For offline orders, confirming the dialog goes straight to the success screen with
            // no payment step.
            CommonTextDialog(mContext, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    paySuccess(data.order_id, data.order_sn)
                }
            }, "该订单为线下订单", "线下订单需联系平台线下支付，支付完成后将分发二维码到您的账户").showNormalDialog()
        }
    }

    override fun createPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter()
    }

    /**
     * The intent extra is read and cast on every access, not cached; a missing extra fails the
     * cast.
     */
    private val bean: ConfirmOrderEntity
        get() = intent.getSerializableExtra("bean") as ConfirmOrderEntity

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_tab_title).text = "确认订单"
        // Pull-to-refresh is turned off, so the layout's SwipeRefreshLayout never triggers a
        // reload.
        findViewById<SwipeRefreshLayout>(R.id.view_content).isEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderGoodsAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The header and footer are attached after the adapter is set, and the goods list itself
        // is filled later in initData.
        mAdapter.addHeaderView(getHeaderView())
        mAdapter.addFooterView(getFootView())
    }

    private fun getHeaderView(): View {
        mHeaderView = View.inflate(mContext, R.layout.view_head_confirm_order, null)
        mHeaderView.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
        mHeaderView.findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, AddressActivity::class.java)
                intent.putExtra("isSelectAddress", true)
                // The chosen address comes back in onActivityResult under SELECT_ADDRESS_CODE.
                startActivityForResult(intent, SELECT_ADDRESS_CODE)
            }
        })
        return mHeaderView
    }

    private fun getFootView(): View {
        // The footer is kept in a field because the pay button reads its remarks EditText.
        mFootView = View.inflate(mContext, R.layout.view_foot_confirm_order, null)
        return mFootView
    }

    override fun initData() {
        // The payment SDK is set up with this activity before any pay call can reach it.
        XxAnyPay.getIntance().init(this)
        mAdapter.setNewData(this.bean.goods)
        val receipt = this.bean.receipt
        // Name and phone are shown only when the receipt has a receive_id; otherwise a prompt
        // replaces the address and both are hidden.
        if (receipt != null && receipt.receive_id != null) {
            addressId = receipt.receive_id
            mHeaderView.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            mHeaderView.findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
            mHeaderView.findViewById<TextView>(R.id.tv_name).text = "收货人：" + receipt.receiver
            mHeaderView.findViewById<TextView>(R.id.tv_phone).text = receipt.re_phone
            mHeaderView.findViewById<TextView>(R.id.tv_address).text = "收货地址：" + receipt.re_address
        } else {
            mHeaderView.findViewById<TextView>(R.id.tv_address).text = "请选择收货地址"
            mHeaderView.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            mHeaderView.findViewById<TextView>(R.id.tv_phone).visibility = View.GONE
        }
        // total_money is shown with a ¥ prefix exactly as received.
        findViewById<TextView>(R.id.tv_money).text = "¥" + this.bean.total_money
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends temp_id, the current addressId and the remarks text; the result comes back
                // in commitSuccess.
                presenter.commit(bean.temp_id, addressId, mFootView.findViewById<EditText>(R.id.et_remarks).text.toString())
            }
        })
    }

    /**
     * Name and phone are made visible again, since initData may have hidden them when there was no
     * receipt.
     */
    private fun changeAddressUI(address: AddressEntity) {
        mHeaderView.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
        mHeaderView.findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
        addressId = address.receive_id
        mHeaderView.findViewById<TextView>(R.id.tv_name).text = "收货人：" + address.receiver
        mHeaderView.findViewById<TextView>(R.id.tv_phone).text = address.re_phone
        mHeaderView.findViewById<TextView>(R.id.tv_address).text = "收货地址：" + address.re_address
    }

    /**
     * Opens the success screen with the given ids, then closes this one.
     */
    private fun paySuccess(order_id: String?, order_no: String?) {
        BuySuccessActivity.start(mContext, order_id, order_no)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results with no data, leave the current address unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == SELECT_ADDRESS_CODE) {
                // This local bean hides the property of the same name and holds the AddressEntity
                // from the address screen.
                val bean = data.getSerializableExtra("bean") as AddressEntity
                changeAddressUI(bean)
            }
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

}
