/*
 * Shows the signed-in user's profile screen and routes taps to the related screens. Each time the
 * fragment resumes or is shown again, it asks MinePresenter to load the user info. The presenter
 * answers through getInfoSuccess, which fills in the avatar, name, membership label and collection
 * counts and keeps the entity for the edit-profile taps. The contact row also goes through the
 * presenter, and getServicePhoneSuccess opens the service screen with the returned number.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.MessageActivity
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.activity.address.AddressActivity
import com.melnenix.yiyanmall.ui.activity.mine.CollectGoodsActivity
import com.melnenix.yiyanmall.ui.activity.mine.EditUserInfoActivity
import com.melnenix.yiyanmall.ui.activity.mine.HelpActivity
import com.melnenix.yiyanmall.ui.activity.mine.MyTeamActivity
import com.melnenix.yiyanmall.ui.activity.mine.ProblemCommitActivity
import com.melnenix.yiyanmall.ui.activity.mine.ProxyGoodsActivity
import com.melnenix.yiyanmall.ui.activity.mine.SearchAndCollectInfoActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.WalletActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderActivity
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MineContract
import com.melnenix.yiyanmall.ui.mvp.presenter.MinePresenter
import com.melnenix.yiyanmall.dialog.CommonTextDialog
import com.xx.baseuilibrary.mvp.BaseMvpFragment
import com.xx.baseutilslibrary.common.AppManager
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

import android.support.design.widget.BottomNavigationView

import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 个人中心
 */
class MineFragment : BaseMvpFragment<MineContract.Model, MineContract.View, MinePresenter>(), MineContract.View {

    // Assigned only in getInfoSuccess, so tapping civ_avatar or iv_set does nothing until the
    // first load finishes.
    private lateinit var userInfoBean: UserInfoEntity

    // Runs after presenter.getServicePhone(), which rl_contact triggers, and passes the phone on
    // unchanged even when it is null.
    override fun getServicePhoneSuccess(phone: String?) {
        ServiceActivity.start(mContext, phone)
    }

    override fun createPresenter(): MinePresenter = MinePresenter()

    // Fragments switched with show/hide don't get onResume, so the data is reloaded here each time
    // the fragment becomes visible again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.loadData()
        }
    }

    override fun initView(view: View?) {
        // Sizes the placeholder view to the full screen width and to the status bar height stored
        // on AppApplication.
        view_status_bar.setWidthHeight(ScreenUtils.getScreenWidth(), AppApplication.statusBarHeight)
    }

    override fun initData() {

    }

    override fun initEvent(view: View?) {
        civ_avatar.setOnClickListener { if (::userInfoBean.isInitialized) EditUserInfoActivity.starter(mContext,userInfoBean) }
        iv_set.setOnClickListener { if (::userInfoBean.isInitialized) EditUserInfoActivity.starter(mContext,userInfoBean) }
        ll_info_collect_count.setOnClickListener { SearchAndCollectInfoActivity.starter(mContext, "") }
        ll_goods_collect_count.setOnClickListener { startActivity(CollectGoodsActivity::class.java) }
        rl_address.setOnClickListener { startActivity(AddressActivity::class.java) }
        rl_help.setOnClickListener { startActivity(HelpActivity::class.java) }
        rl_faq.setOnClickListener { startActivity(ProblemCommitActivity::class.java) }
        rl_contact.setOnClickListener { presenter.getServicePhone() }
        iv_msg.setOnClickListener { startActivity(MessageActivity::class.java) }
        iv_wallet.setOnClickListener { startActivity(WalletActivity::class.java) }
        rl_team.setOnClickListener { startActivity(MyTeamActivity::class.java) }
        // Each order label passes a fixed index to OrderActivity.starter: 0 for all orders, then
        // 1, 2 and 3 for the next three labels.
        tv_order_all.setOnClickListener { OrderActivity.starter(mContext, 0) }
        tv_order_wait_send.setOnClickListener { OrderActivity.starter(mContext, 1) }
        tv_order_wait_rec.setOnClickListener { OrderActivity.starter(mContext, 2) }
        tv_order_com.setOnClickListener { OrderActivity.starter(mContext, 3) }
        rl_under_sale.setOnClickListener { startActivity(ProxyGoodsActivity::class.java) }
        tv_open_vip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The dialog's confirm action switches MainActivity's bottom navigation to the
                // home item. The cast requires the host activity to be MainActivity, and any other
                // host throws ClassCastException on tap.
                CommonTextDialog(
                        mContext,
                        View.OnClickListener {
                                (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                                        .selectedItemId=
                                        R.id.navigation_home
                        },
                        "成为会员提示",
                        "成为购乐会员，只需在商城购买任意意见商品即可成为我们的会员。",
                        "前往商城"
                ).showNormalDialog()
            }
        })
        // Clears the stored login first, then starts LoginActivity, then finishes every other
        // activity. LoginActivity must already be started so that it is the one screen left.
        tv_destory.setOnClickListener {
            SPConstants.destoryLogin()
            startActivity(LoginActivity::class.java)
            AppManager.getInstance().finishAllActivityExcept(LoginActivity::class.java)
        }
    }

    override fun getInfoSuccess(data: UserInfoEntity?) {
        // The !! throws a NullPointerException if the presenter reports success with null data.
        userInfoBean=data!!
        val loginInfo = data.user
        // Caches the avatar path in SPManager under "head_img" before it is resolved to a full
        // URL.
        SPManager.put("head_img",loginInfo.head_img)
        // A value that contains "http" anywhere is used as-is. A relative path such as
        // "/upload/a.png" is joined to the releaseHost of the API config, which the !! requires to
        // be present.
        if (loginInfo.head_img.contains("http")){
            ImageLoader.loadToUrl(
                mContext,
                civ_avatar,
                loginInfo.head_img
            )
        }else{
            ImageLoader.loadToUrl(
                mContext,
                civ_avatar,
                Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost +loginInfo.head_img
            )
        }
        // vip_id values "0" to "5" map to a label. A null, empty or unknown value leaves
        // tv_open_vip showing whatever text it already had.
        if (!loginInfo.vip_id.isNullOrEmpty()){
            if ("0"==loginInfo.vip_id){
                tv_open_vip.text ="普通用户"
            }else
            if ("1"==loginInfo.vip_id){
                tv_open_vip.text ="普通会员"
            }else
                if ("2"==loginInfo.vip_id){
                    tv_open_vip.text ="VIP1"
                }else
                    if ("3"==loginInfo.vip_id){
                        tv_open_vip.text ="VIP2"
                    }else
                        if ("4"==loginInfo.vip_id){
                            tv_open_vip.text ="VIP3"
                        }else
                            if ("5"==loginInfo.vip_id){
                                tv_open_vip.text ="VIP4"
                            }
        }
        tv_name.text = loginInfo.user_name
        // The counts arrive as strings and are shown without formatting.
        tv_goods_collect_count.text=data.goods_num
        tv_info_collect_count.text=data.new_num
    }

    // Reloads on every resume, so returning from another activity, such as EditUserInfoActivity,
    // shows fresh data.
    override fun onResume() {
        super.onResume()
        presenter.loadData()
    }


    override fun getFragmentLayoutId(): Int = R.layout.fragment_mine

    companion object {
        /**
         * Attaches an empty Bundle, so the fragment takes no arguments.
         */
        fun newInstance(): MineFragment {
            val bundle = Bundle()
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
