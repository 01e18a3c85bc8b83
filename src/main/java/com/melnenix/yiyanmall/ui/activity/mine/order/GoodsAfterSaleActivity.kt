/*
 * Shows an after-sale request screen for the order passed in the launching Intent: an empty goods
 * list with a footer where the user picks a type and a reason from dialogs. The commit button then
 * sends the order id and both picked texts to the presenter. initView builds the adapter and the
 * footer, so it must run before initData and before the commit button is tapped, since both read
 * the lateinit fields it sets.
 */
package com.melnenix.yiyanmall.ui.activity.mine.order

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.AfterSaleGoodsAdapter
import com.melnenix.yiyanmall.dialog.ListDialog
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.mvp.contract.AfterSaleContract
import com.melnenix.yiyanmall.ui.mvp.presenter.AfterSalePresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_after_sale.*

class GoodsAfterSaleActivity : BaseMvpActivity<AfterSaleContract.Model, AfterSaleContract.View, AfterSalePresenter>(), AfterSaleContract.View {


    override fun createPresenter(): AfterSalePresenter = AfterSalePresenter()

    // Requires the "bean" extra that starter adds; if the extra is missing, the cast of null to
    // the non-null type throws.
    private fun getBean() = intent.getSerializableExtra("bean") as OrderEntity

    override fun initView() {
        super.initView()
        tv_tab_title.text = "申请售后"
        view_content.isEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = AfterSaleGoodsAdapter(arrayListOf())
        recyclerView.adapter = mAdapter
        mAdapter.addFooterView(getFootView())
    }

    private lateinit var mAdapter: AfterSaleGoodsAdapter
    private lateinit var mFootView :View

    // Inflates the footer and keeps it in mFootView so the commit handler can read the two labels
    // back later.
    private fun getFootView(): View {
        mFootView = View.inflate(mContext, R.layout.view_foot_after_sale, null)
        mFootView.findViewById<TextView>(R.id.tv_type).setOnClickListener {
            // The dialog callback writes the chosen item into the same label, and that label's
            // text is what commit later sends as the type.
            ListDialog(mContext, arrayListOf("相机", "图库")) { item, position ->
                mFootView.findViewById<TextView>(R.id.tv_type).text = item
            }
        }
        mFootView.findViewById<TextView>(R.id.tv_reason).setOnClickListener {
            ListDialog(mContext, arrayListOf("相机", "图库")) { item, position ->
                mFootView.findViewById<TextView>(R.id.tv_reason).text = item
            }
        }
        return mFootView
    }

    override fun initData() {
        mAdapter.setNewData(arrayListOf())
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
        tv_commit.setOnClickListener {
            // The last argument is always an empty string. Type and reason are sent as whatever
            // the labels show at that moment, whether or not a choice was made.
            presenter.commit(getBean().order_id, mFootView.findViewById<TextView>(R.id.tv_type).text.toString(),
                    mFootView.findViewById<TextView>(R.id.tv_reason).text.toString(), "")
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_after_sale

    companion object {
        fun starter(context: Context,bean:OrderEntity) {
            context.startActivity(Intent(context, GoodsAfterSaleActivity::class.java).putExtra("bean", bean))
        }
    }
}
