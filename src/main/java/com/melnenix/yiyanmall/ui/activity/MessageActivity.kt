/*
 * Lists the user's messages with pull-to-refresh, paged load-more and a swipe-to-delete menu.
 * `loadData` sets `page` (reset to 1 on refresh, incremented on load-more) and asks
 * `MessagePresenter` for that page. The presenter answers through `setData`, which replaces or
 * appends rows depending on whether the refresh spinner or the adapter's load-more is active.
 * Deleting runs from the swipe menu to a confirm dialog to `presenter.delMsg`, and `delMsgSuccess`
 * then reloads from page 1.
 */
package com.melnenix.yiyanmall.ui.activity

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.MessageAdapter
import com.melnenix.yiyanmall.ui.entity.MessageEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MessageContract
import com.melnenix.yiyanmall.ui.mvp.presenter.MessagePresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import kotlinx.android.synthetic.main.activity_list_right_menu.*

class MessageActivity : BaseMvpLcecActivity<SwipeRefreshLayout, MutableList<out MessageEntity>, MessageContract.Model, MessageContract.View, MessagePresenter>(),
        MessageContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    // Created in `initView`, so `setData` relies on `initView` having run first.
    private lateinit var mAdapter: MessageAdapter
    // 1-based page of the latest request, sent to the presenter as a string.
    var page = 1

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list_right_menu
    }

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter()
    }

    override fun initView() {
        iv_back.setOnClickListener {

            finish()
        }
        tv_tab_title.text = "消息"
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Starts with no data, so the empty view set below shows until `setData` supplies rows.
        mAdapter = MessageAdapter(R.layout.item_message, null)
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener)
        mAdapter.bindToRecyclerView(recyclerView)
        // Load-more calls `loadData(false)`, which advances `page` before fetching.
        mAdapter.setOnLoadMoreListener { loadData(false) }
        mAdapter.setEmptyView(R.layout.item_view_empty)
    }

    override fun initData() {
        super.initData()
        this.loadData(true)
    }

    override fun initEvent() {
        view_content.setOnRefreshListener(this)
    }

    // For example, the initial load requests "1", two load-mores then request "2" and "3", and a
    // pull-to-refresh goes back to "1".
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        presenter.getMsg(refresh, page.toString())
    }

    // The branch follows UI state. An active refresh spinner replaces the list and stops the
    // spinner, and a load-more in progress appends rows and completes it. Otherwise, as on the
    // first load from `initData`, the list is replaced.
    override fun setData(data: MutableList<out MessageEntity>?) {
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data)
            view_content.isRefreshing = false
        } else {
            if (mAdapter.isLoading()) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page is taken as the end of the list, so the adapter stops requesting more; the
        // !! here throws if the presenter passes null.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }

        this.showContent()
    }

    override fun onLoadMoreRequested() {
        this.loadData(false)
    }

    override fun onRefresh() {
        this.loadData(true)
    }

    // Builds a single right-side item with the delete icon on a transparent background, as tall as
    // the row.
    private val mSwipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, _ ->
        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        // 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐;
        // 添加右侧的，如果不添加，则右侧不会出现菜单。
        run {
            val deleteItem = SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setImage(resources.getDrawable(R.mipmap.ic_delete_information))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu.addMenuItem(deleteItem)
        }
    }

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        menuBridge!!.closeMenu()
        // The adapter position is used directly as an index into the adapter's data list to find
        // the message id.
        val position = menuBridge.adapterPosition
        val data = mAdapter.getData()[position]
        val msgId = data.msg_id
        showDeleteDialog(msgId)
    }

    // Only the positive button sends the delete request, and the negative button just closes the
    // dialog.
    private fun showDeleteDialog(msgId: String) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage("是否删除此消息?")
        builder.setPositiveButton("确定"){ dialog, which ->
            presenter.delMsg(msgId)
        }
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    override fun delMsgSuccess() {
        // Reloading from page 1 drops the deleted message from the list and restarts paging.
        loadData(true)
    }
}
