/*
 * Shows the shopping cart as a swipeable list, and sends delete, checkout and quantity-change
 * requests to ShopCarPresenter, which reports back through the View callbacks here. Every full
 * reload goes through loadData(true), whether it comes from the first load, pull-to-refresh or a
 * finished delete. setData decides whether a result replaces the list or is appended as a further
 * page. The adapter keeps track of which items are selected, and the checkout total label and the
 * select-ids string both come from it.
 */
package com.melnenix.yiyanmall.ui.activity.mall

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.melnenix.appmain.adapter.ShopCarAdapter
import com.melnenix.baseframe.utils.DisplayUtils
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ShopCarContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ShopCarPresenter
import com.melnenix.yiyanmall.util.SpaceItemDecoration
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import kotlinx.android.synthetic.main.activity_car.*

class ShopCarActivity : BaseMvpLcecActivity<SwipeRefreshLayout,List<ShopCarEntity>,ShopCarContract.Model,
        ShopCarContract.View,ShopCarPresenter>(),ShopCarContract.View,SwipeRefreshLayout.OnRefreshListener{
    // Opens the order confirmation screen with the order data the presenter returns after goBuy.
    override fun goBuySuccess(data: ConfirmOrderEntity?) {
        ConfirmOrderActivity.starter(mContext,data!!)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_car
    }

    override fun setData(data: List<ShopCarEntity>?) {
        // A finished pull-to-refresh replaces the whole list and stops the spinner.
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data)
            view_content.isRefreshing = false
        } else {
            // While the adapter is loading more, the new page is appended to the existing items.
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty result marks loading as finished and hides the bottom checkout bar.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
            ll_bottom.visibility= View.GONE
        }else{
            ll_bottom.visibility= View.VISIBLE
        }
        showContent()

    }

    override fun deleteSuccess() {
        loadData(true)
    }

    override fun createPresenter(): ShopCarPresenter {
       return ShopCarPresenter()
    }

    private lateinit var mAdapter: ShopCarAdapter

    override fun initView() {
        iv_back.setOnClickListener { finish() }
        tv_tab_title.text="购物车"
        // The bottom bar stays hidden until setData receives a non-empty list.
        ll_bottom.visibility=View.GONE
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = ShopCarAdapter(this, null)
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener)
        recyclerView.addItemDecoration(SpaceItemDecoration(DisplayUtils.dp2px(mContext, 10)))
        // The swipe menu creator and click listener are set before the adapter is bound.
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        view_content.setOnRefreshListener(this)
        mAdapter.setOnItemSelectChangeListener(object :ShopCarAdapter.OnItemSelectChangeListener{
            // The adapter passes the selected total as text, so money "25.00" shows as 结算:¥25.00.
            override fun onChange(money: String) {
                tv_pay.text="结算:¥$money"
            }
        })
        tv_select_all.setOnClickListener {
            // Tapping a second time clears the whole selection.
            tv_select_all.isSelected=!tv_select_all.isSelected
            mAdapter.setAllSelect(tv_select_all.isSelected)
        }
        tv_pay.setOnClickListener {
            if (!mAdapter.hasItemSelect()){
                ToastUtils.showShort("请选择要结算的商品")
                return@setOnClickListener

            }

            // The selected ids go to goBuy as one string, and on success the result comes back
            // through goBuySuccess.
            presenter.goBuy(mAdapter.selectIds)
        }
        tv_delete.setOnClickListener {
            val selectIds = mAdapter.selectIds
            // TextUtils.isEmpty treats both null and "" as nothing selected.
            if (TextUtils.isEmpty(selectIds)){
                ToastUtils.showShort("请选择要删除的商品")
                return@setOnClickListener

            }
            showDeleteDialog(selectIds)
        }
    }

    // All loading goes through presenter.load, and refresh is true in every call made here.
    override fun loadData(refresh: Boolean) {
        presenter.load(refresh)
    }

    override fun onRefresh() {
        loadData(true)
    }

    /**
     * 菜单创建器，在Item的创建时被调用。
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { menu, rightMenu, i ->
        val deleteItem = SwipeMenuItem(mContext)
            .setBackgroundColor(Color.RED)
            .setText("删除")
            .setTextColor(Color.WHITE)
            .setWidth(DisplayUtils.dp2px(mContext,100))
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // Each row gets a single red delete button, 100dp wide, on its right side.
        rightMenu.addMenuItem(deleteItem)
    }
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private val mMenuItemClickListener =
        SwipeMenuItemClickListener { menuBridge ->
            // 先关闭菜单
            menuBridge!!.closeMenu()
            // Position of RecyclerView
            val adapterPosition = menuBridge.adapterPosition
            // The swiped row's cart_id is looked up by its adapter position.
            val id=mAdapter.data[adapterPosition].cart_id
            showDeleteDialog(id)
        }

    private fun showDeleteDialog(id:String) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage("是否删除此商品?")
        // The item is deleted only after the user confirms, and deleteSuccess then reloads the
        // full list.
        builder.setPositiveButton("确定") { _, _ -> presenter.delete(id) }
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    // The row position is sent along so that editNumSuccess can update that same row.
    fun editNum(id:String,num:String,pos:Int){
        presenter.editNum(id,num,pos)
    }

    override fun editNumSuccess(num: String?,pos:Int) {
        // Only the row at pos changes, and the rest of the list is not reloaded.
        mAdapter.changeNum(num!!,pos)
    }

}
