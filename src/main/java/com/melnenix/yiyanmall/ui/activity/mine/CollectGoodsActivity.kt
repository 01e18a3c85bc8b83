/*
 * Shows the user's collected goods as a paged list in a swipeable RecyclerView, where each row has
 * a red delete item in its right-side menu. Loading always goes through loadData, which sets the
 * page counter and asks the presenter. The presenter's result comes back through setData, which
 * replaces or appends rows depending on whether a pull-to-refresh or a load-more is running.
 * Deleting runs from the swipe menu to a confirmation dialog and then to presenter.changeCollect.
 * The presenter reports back through changeCollectSuccess, which updates the row stored earlier in
 * collectPos.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.DialogInterface
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.baseframe.utils.DisplayUtils
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.CollectGoodsAdapter
import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity
import com.melnenix.yiyanmall.ui.mvp.contract.CollectGoodsContract
import com.melnenix.yiyanmall.ui.mvp.presenter.CollectGoodsPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import kotlinx.android.synthetic.main.activity_list_right_menu2.*

class CollectGoodsActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<CollectGoodsEntity>,
        CollectGoodsContract.Model, CollectGoodsContract.View, CollectGoodsPresenter>(), CollectGoodsContract.View
        , BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter: CollectGoodsAdapter
    // Index of the row whose collect state is being changed; it is written before each change
    // request so that changeCollectSuccess knows which adapter row to update.
    private var collectPos: Int = 0
    // One-based page number, sent to the presenter as a string; a refresh resets it to 1 and each
    // load-more adds one, so a refresh followed by two load-mores requests pages 1, 2 and 3.
    var page: Int = 1

    override fun createPresenter(): CollectGoodsPresenter {
        return CollectGoodsPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list_right_menu2
    }

    override fun initView() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        tv_tab_title.text = "商品收藏"
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        mAdapter = CollectGoodsAdapter(this, mutableListOf())
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener)
        mAdapter.bindToRecyclerView(recyclerView)
        // Reaching the end of the list calls loadData(false), which advances page before the
        // request goes out.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })
        mAdapter.setEmptyView(R.layout.item_view_empty)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        view_content.setOnRefreshListener(this@CollectGoodsActivity)
    }

    override fun loadData(refresh: Boolean) {
        if (refresh) page = 1 else page ++
        presenter.load(refresh, page.toString())
    }

    override fun setData(data: List<CollectGoodsEntity>?) {
        // A running pull-to-refresh means this result is page 1, so it replaces the whole list and
        // then stops the spinner.
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data)
            view_content.isRefreshing = false
        } else {
            // An active load-more appends the new page and closes the loading footer; any other
            // call, such as the first load started from initData, replaces the list.
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page tells the adapter there is nothing more to load; data must be non-null
        // here and on the append path.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        showContent()
    }

    override fun changeCollectSuccess(type: Int) {
        // This relies on collectPos from the swipe menu or the most recent changeCollect call.
        mAdapter.changeCollect(collectPos, type)
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    override fun onRefresh() {
        loadData(true)
    }

//    ---------------------------Recycler菜单删除----------------------
    private val mSwipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        val deleteItem = SwipeMenuItem(mContext).apply {
            setBackgroundColor(Color.RED)
            text = "删除"
            textColor = Color.WHITE
            width = DisplayUtils.dp2px(mContext, 100)
            height = MATCH_PARENT
        }
        rightMenu.addMenuItem(deleteItem) // 各个方向的Menu都可以添加多个MenuItem。
    }

    private val mMenuItemClickListener = SwipeMenuItemClickListener { bridge ->
        bridge!!.closeMenu()
        val adapterPosition = bridge.adapterPosition
        collectPos = adapterPosition
        showDeleteDialog(mAdapter.data[adapterPosition].obj_id)
    }

    // Lets other callers change a row's collect state, storing pos first for the success callback.
    fun changeCollect(pos: Int, id: String, type: Int) {
        collectPos = pos
        presenter.changeCollect(id, type)
    }

    private fun showDeleteDialog(id: String) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage("是否删除此收藏商品?")
        // Confirming sends type 1 with this item's obj_id; cancelling sends nothing but leaves
        // collectPos pointing at the row.
        builder.setPositiveButton("确定", { di: DialogInterface, i: Int -> presenter.changeCollect(id, 1) })
        builder.setNegativeButton("取消", null)
        val dialog = builder.create()
        dialog.show()
    }

//    ---------------------------Recycler菜单删除end----------------------
}
