/*
 * Shows a proxy's users with their name and avatar. The type fixed at construction decides the
 * right-hand text. For TYPE_SUBORDINATE that text is the user's count. For any other value it
 * becomes an orange "查看用户" link, which opens EditUserInfoActivity with a new UserInfoEntity
 * holding only this user's name and avatar.
 */
package com.melnenix.yiyanmall.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.mine.EditUserInfoActivity
import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class ProxyUserAdapter(private val type: Int, data: List<UserAgentEntity.UserBean>)
    : BaseQuickAdapter<UserAgentEntity.UserBean, BaseViewHolder>(R.layout.item_proxy_user, data){

    companion object {
        const val TYPE_SUBORDINATE:Int = 1 //下级
        const val TYPE_USER:Int = 2 //用户
    }

    override fun convert(helper: BaseViewHolder?, item: UserAgentEntity.UserBean?) {
        helper!!.setText(R.id.tv_user_name,item!!.user_name)
        //头像
        if (item.head_img.contains("http")){
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),item.head_img)
        }else{
            ImageLoader.loadToUrl2(mContext,helper.getView(R.id.iv_image),"${Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost}"+item.head_img)
        }

        val tvText = helper.getView<TextView>(R.id.tv_text)
        // The subordinate branch sets neither a colour nor a listener. Views stay consistent only
        // because type is a private val and so never changes for a given adapter.
        if (type==TYPE_SUBORDINATE){//上级下级代理
            tvText.text = item.user_count  //下级数量
        }else{
            tvText.setTextColor(Color.parseColor("#FE811A"))
            tvText.text = "查看用户"
            tvText.setOnClickListener {
                EditUserInfoActivity.starter(mContext,UserInfoEntity().apply {
                    user = UserInfoEntity.UserBean().apply { user_name = item.user_name; head_img = item.head_img }
                })
            }
        }
    }

}
