/*
 * Shows a paged list of info entries in one of two modes, chosen by the "keyword" extra: with no
 * keyword it lists the user's collected entries and lets each be deleted through a swipe menu, and
 * with a keyword it lists search results titled by that keyword. Paging requests go from loadData
 * to the presenter, which passes each page back to setData, where the refresh spinner and the
 * adapter's load-more state decide whether to replace or append. Deleting uses collectPos, which
 * is set before presenter.changeCollect runs and read in changeCollectSuccess to remove that row.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.baseframe.utils.DisplayUtils
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.InfoAdapter
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.activity.InfoDetailctivity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.InfoContract
import com.melnenix.yiyanmall.ui.mvp.presenter.InfoPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

class SearchAndCollectInfoActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<InfoEntity>, InfoContract.Model, InfoContract.View, InfoPresenter>(), InfoContract.View, BaseQuickAdapter.RequestLoadMoreListener , SwipeRefreshLayout.OnRefreshListener {


    private lateinit var mAdapter: InfoAdapter
    /**
     * One-based page counter, reset to 1 on refresh and raised by one before each load-more
     * request.
     */
    var page = 1
    /**
     * Adapter position of the row to remove when the presenter reports a successful collect
     * change.
     */
    private var collectPos = 0

    companion object {
        /**
         * A null or empty keyword opens the collection mode, and any other value opens search
         * mode.
         */
        fun starter(context: Context, keyword: String?) {
            val starter = Intent(context, SearchAndCollectInfoActivity::class.java)
                .putExtra("keyword", keyword)
            context.startActivity(starter)
        }
    }

    /**
     * Read from the intent on each call, so a keyword passed as null comes back null, and
     * TextUtils.isEmpty treats that the same as "".
     */
    private fun getKeyword() = intent.getStringExtra("keyword")

    override fun createPresenter(): InfoPresenter {
        return InfoPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list_right_menu2
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        if(TextUtils.isEmpty(getKeyword())){
            findViewById<TextView>(R.id.tv_tab_title).setText("咨询收藏")
        }else{
            findViewById<TextView>(R.id.tv_tab_title).setText(getKeyword())
        }

        findViewById<SwipeMenuRecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(mContext)
        mAdapter = InfoAdapter(null, this, null, arrayListOf())
        // The swipe delete menu is attached only in collection mode, so search results can't be
        // swiped.
        if(TextUtils.isEmpty(getKeyword())){
            findViewById<SwipeMenuRecyclerView>(R.id.recyclerView).setSwipeMenuCreator(mSwipeMenuCreator)
            findViewById<SwipeMenuRecyclerView>(R.id.recyclerView).setSwipeMenuItemClickListener(mMenuItemClickListener)
        }
        mAdapter.bindToRecyclerView(findViewById<SwipeMenuRecyclerView>(R.id.recyclerView))
        // A tap opens the detail screen and also reports the entry's obj_id to the presenter,
        // whose success callback here does nothing.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            InfoDetailctivity.starter(mContext , mAdapter.data[position])
            presenter.infoDetail( mAdapter.data[position].obj_id)
        }
        mAdapter.setOnLoadMoreListener {
            loadData(false)
        }
        mAdapter.setEmptyView(R.layout.item_view_empty)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.view_content).setOnRefreshListener(this)
    }

    /**
     * Example: refresh sets page to 1, and two later load-more calls send "2" then "3"; the
     * keyword decides which presenter call gets the page.
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        if(TextUtils.isEmpty(getKeyword())){
            presenter.getCollectInfo(refresh,page.toString() )
        }else{
            presenter.searchInfo(refresh,getKeyword() , page.toString())
        }

    }

    /**
     * A pull-to-refresh replaces the list and stops the spinner, a load-more appends and ends the
     * loading state, and any other load, such as the first one, replaces the list.
     */
    override fun setData(data: List<InfoEntity>?) {
        if (findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing) {
            mAdapter.setNewData(data)
            findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page, even on refresh, marks load-more as ended so no further pages are
        // requested.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        showContent()
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    override fun onRefresh() {
        loadData(true)
    }


    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private val mSwipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        // Adds one red "删除" item, 70dp wide and as tall as the row, to the right side of every
        // row.
        override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
            // MATCH_PARENT 自适应高度，保持和Item一样高;
            val deleteItem = SwipeMenuItem(mContext)
                .setBackgroundColor(Color.RED)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(DisplayUtils.dp2px(mContext,70))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem)// 添加菜单到右侧。
        }
    }

    /**
     * RecyclerView的Item的菜单点击监听。
     */
    private val mMenuItemClickListener: SwipeMenuItemClickListener = object : SwipeMenuItemClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge) {
            // The menu is closed before the confirmation dialog opens, so the row doesn't stay
            // swiped open behind it.
            menuBridge.closeMenu()
            val adapterPosition = menuBridge.adapterPosition // RecyclerView的Item的position。
            // Stored now because changeCollectSuccess removes whatever row collectPos points to.
            collectPos = adapterPosition
            showDeleteDialog(mAdapter.data[adapterPosition].obj_id)

        }
    }

    /**
     * When logged out it only opens the login screen and leaves collectPos unchanged.
     */
    fun changeCollect(pos: Int, id: String, type: Int) {
        if (SPConstants.isLogin()) {
            collectPos = pos
            presenter.changeCollect(id, type)
        } else {
            startActivity(LoginActivity::class.java)
        }
    }

    override fun changeCollectSuccess(type: Int) {
        // Removes the row at collectPos whatever type was sent, so collectPos must still hold the
        // position that was stored before the request.
        mAdapter.remove(collectPos)
        mAdapter.notifyDataSetChanged()
    }

    override fun infoDetailSuccess() {

    }

    private fun showDeleteDialog(id:String) {
        val builder = AlertDialog.Builder(mContext!!)
        builder.setMessage("是否删除此收藏咨询?")
        // Only the positive button sends the request, with type 2; the negative button just closes
        // the dialog.
        builder.setPositiveButton("确定") { dialog, which -> presenter.changeCollect(id,2)  }
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }
}
