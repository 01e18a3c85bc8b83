/*
 * Shows a paged list of red packets of one of two kinds, picked by the "type" argument, and runs
 * the flow for opening one. The first load waits until the view exists and the page is visible to
 * the user. loadData picks the page and the presenter call, and setData puts each result into the
 * adapter based on whether a refresh or a load-more is running. openRedPacket stores the current
 * entity and asks for its status. getRedPacketStatSucc then either opens the detail screen or
 * shows a dialog whose open button starts a spin and calls presenter.open, which reports back
 * through openSuccess or openFailed.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.RedPacketAdapter
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.activity.red.RedPacketDetailActivity
import com.melnenix.yiyanmall.ui.entity.RedPacketDetail
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.entity.RedPacketStat
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RedPacketPresenter
import com.melnenix.yiyanmall.util.Rotate3dAnimation
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import kotlinx.android.synthetic.main.fragment_list.*

/**
 * redPacket
 *
 */
class RedPacketFragment : BaseMvpLcecFragment<SwipeRefreshLayout, RedPacketList, RedPacketContract.Model, RedPacketContract.View, RedPacketPresenter>(),
        RedPacketContract.View, View.OnClickListener {

    override fun createPresenter(): RedPacketPresenter {
        return RedPacketPresenter()
    }

    companion object {

        const val TYPE_SYSTEM = 1
        const val TYPE_GANEN = 2

        /**
         * Puts the type in the arguments bundle, where the type getter reads it back. A fragment
         * made without arguments fails on that getter's non-null assertion.
         */
        fun newInstance(type: Int): RedPacketFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = RedPacketFragment()
            fragment.arguments=bundle
            return fragment
        }
    }

    // Set by openRedPacket before the status check, and read by the status and dialog callbacks,
    // so those must come after an openRedPacket call.
    lateinit var currentRedPacketEnity: RedPacketEntity

    lateinit var mAdapter: RedPacketAdapter

    // dialogView and mDialog are rebuilt each time a status of 2 arrives; onHiddenChanged and
    // openSuccess use the latest one.
    lateinit var dialogView: View

    lateinit var mDialog: Dialog

    // Created only when the open button is tapped; openSuccess and openFailed cancel it, so they
    // depend on that tap having happened.
    lateinit var animation: Animation

    // One-based page counter sent to the presenter as a string.
    private var page = 1
    private var isViewCreate: Boolean = false//界面是否已创建完成
    private var isUserVisibility: Boolean = false//是否对用户可见

    private val type: Int
        get() = arguments!!.getInt("type")

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {

    }


    // A refresh resets the page and a load-more advances it before the request. After two
    // load-mores page is 3, and a pull-to-refresh then sends "1". Any type other than TYPE_SYSTEM
    // takes the second request.
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        if (type == TYPE_SYSTEM) {
            presenter.getSystemRedPacket(refresh, page.toString())
        } else presenter.getGanenRedPacket(refresh, page.toString())
    }

    // There are three paths: a swipe refresh replaces the list and stops the spinner, an active
    // load-more appends and finishes loading, and any other call, such as the first lazy load,
    // replaces the list. A null data throws at the assertion.
    override fun setData(data: RedPacketList?) {
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data!!.hongbao_list)
            view_content.isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!.hongbao_list)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data!!.hongbao_list)
            }
        }
        // An empty page ends load-more for good, even when it is the first page.
        val list = data.hongbao_list!!
        if (list.isEmpty()) {
            mAdapter.loadMoreEnd()
        }

        // The whole result is also passed to the host, which must be a MainActivity for the cast
        // to succeed.
        showContent()
        (activity as MainActivity).changeRedPacket(data)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reloads the header image saved when the last dialog was opened, once one has been.
            // A value without "http" is treated as a path on releaseHost.
            if (!::dialogView.isInitialized) return
            if (SPManager.get("head_img", "").toString().contains("http")) {
                ImageLoader.loadToUrl(mContext, dialogView.findViewById(R.id.iv_head), SPManager.get("head_img", "").toString())
            } else {
                ImageLoader.loadToUrl(mContext, dialogView.findViewById(R.id.iv_head), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + SPManager.get("head_img", "").toString())
            }
        }
    }

    override fun initEvent(view: View?) {

        // Pull-to-refresh always restarts from page 1.
        view_content.setOnRefreshListener { loadData(true) }

    }

    override fun initView(view: View?) {
        super.initView(view)
        mAdapter = RedPacketAdapter(this, mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)

        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ ->
        }
        // Reaching the end of the list requests the next page.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData(false) })

        isViewCreate = true
        startLazyLoad()

    }

    // setUserVisibleHint and initView can arrive in either order, and whichever comes second
    // triggers the load. Clearing isViewCreate means later visibility changes do not reload.
    private fun startLazyLoad() {
        if (isUserVisibility && isViewCreate) {
            loadData(true)
            isViewCreate = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibility = isVisibleToUser
        startLazyLoad()
    }

    // Only the share view is handled; a null view throws.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_share -> RankActivity.starter(mContext, RankActivity.TYPE_RED_PACKET)
        }
    }

    // Stops the spin, shows the detail area and hides the open button. When is_receive is 0, it
    // shows the amount, marks that list row as obtained with "1" and redraws it. Otherwise it
    // shows a fixed text saying the packet is used up.
    override fun openSuccess(position: Int, redPacketDetail: RedPacketDetail?) {
        animation.cancel()
        dialogView.findViewById<LinearLayout>(R.id.ll_packet_detail).visibility = View.VISIBLE
        dialogView.findViewById<ImageView>(R.id.open_readpacket).visibility = View.GONE
        val is_receive = redPacketDetail!!.is_receive
        if (is_receive.toInt() == 0) {
            dialogView.findViewById<TextView>(R.id.tv_packet_money).text = redPacketDetail.package_money
            val redPacketEntity = mAdapter.getItem(position)!!
            redPacketEntity.is_obtain = "1"
            mAdapter.notifyItemChanged(position)
        } else {
            dialogView.findViewById<TextView>(R.id.tv_packet_money).text = "红包已抢完"
        }
    }

    override fun openFailed() {
        animation.cancel()
    }

    // Statuses 0 and 1 open the detail screen for the current entity, status 2 builds the grab
    // dialog, and any other value does nothing.
    override fun getRedPacketStatSucc(position: Int, redPacketStat: RedPacketStat) {
        val package_stat = redPacketStat.package_stat
        when (package_stat.toInt()) {
            0//已关闭
            -> RedPacketDetailActivity.start(mContext, currentRedPacketEnity)
            1//待开始
            -> RedPacketDetailActivity.start(mContext, currentRedPacketEnity)
            2//抢红包
            -> {
                mDialog = Dialog(mContext, R.style.DialogBlackBgStyle)
                dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_redpacket_detail, null)
                mDialog.setContentView(dialogView)
                val window = mDialog.window
                window!!.setGravity(Gravity.CENTER)

                //昵称
                dialogView.findViewById<TextView>(R.id.tv_title).text = currentRedPacketEnity.title
                //头像
                val order_head_img = currentRedPacketEnity.order_head_img
                // Saved so onHiddenChanged can reload this image after the fragment is shown
                // again.
                SPManager.put("head_img",order_head_img)
                // A value containing "http" is used as given; anything else is appended to
                // releaseHost.
                if (order_head_img.contains("http")) {
                    ImageLoader.loadToUrl(mContext, dialogView.findViewById(R.id.iv_head), currentRedPacketEnity.order_head_img)
                } else {
                    ImageLoader.loadToUrl(mContext, dialogView.findViewById(R.id.iv_head), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + currentRedPacketEnity.order_head_img)

                }
                dialogView.findViewById<View>(R.id.iv_close).setOnClickListener { mDialog.dismiss() }
                dialogView.findViewById<ImageView>(R.id.open_readpacket).setOnClickListener {
                    // Each run lasts 1200 ms, and repeatCount 10 adds ten repeats, giving up to 11
                    // runs or about 13.2 seconds unless a result cancels it first.
                    animation = Rotate3dAnimation(0f, 360f, 90f, 90f, 0f, true)
                    animation.duration = 1200
                    animation.fillAfter = false
                    animation.repeatMode = Animation.RESTART
                    animation.repeatCount = 10
                    dialogView.findViewById<ImageView>(R.id.open_readpacket).startAnimation(animation)
                    // The same position comes back in openSuccess, which uses it to update that
                    // row.
                    presenter.open(position, currentRedPacketEnity.packet_id)
                }

                dialogView.findViewById<TextView>(R.id.tv_redpacket_detail).setOnClickListener {
                    mDialog.dismiss()
                    RedPacketDetailActivity.start(mContext, currentRedPacketEnity)
                }
                mDialog.show()
            }
            else -> {
            }
        }
    }

    // Shows the loading dialog while the status request runs; the answer arrives in
    // getRedPacketStatSucc with this position.
    fun openRedPacket(position: Int, redPacket: RedPacketEntity) {
        currentRedPacketEnity = redPacket
        presenter.checkRedPacket(position, redPacket.packet_id)
        showLoadingDialog()
    }
}
