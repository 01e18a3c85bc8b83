/*
 * Shows a seller's profile read-only, taken from a SaleUserInfoEntity that start puts into the
 * "bean" extra. The avatar shows icon_avatar while loading and on failure.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent

import com.bumptech.glide.Glide
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity
import com.xx.baseuilibrary.BaseActivity

import kotlinx.android.synthetic.main.activity_sale_user_info.*

class SaleUserInfoActivity : BaseActivity() {
    override fun initData() {
        tv_tab_title.text="查看信息"
        Glide.with(mContext).load(bean.head_img).placeholder(R.mipmap.icon_avatar).error(R.mipmap.icon_avatar).into(civ_avatar)
        tv_name.text = bean.user_name
        // Only "1" and "2" are mapped, and any other value leaves tv_gender with its layout text.
        when (bean.sex) {
            "1" -> tv_gender.text = "男"
            "2" -> tv_gender.text = "女"

        }
        tv_birthday.text = bean.user_birth
        tv_city.text = bean.city
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
    }

    // The getter reads and casts the extra again on every access, so initData goes through the
    // intent once for each field it shows.
    private val bean: SaleUserInfoEntity
        get() = intent.getSerializableExtra("bean") as SaleUserInfoEntity
    override fun getActivityLayoutId()=R.layout.activity_sale_user_info

    companion object{
        fun start(context: Context, bean: SaleUserInfoEntity?) {
            val intent = Intent(context, SaleUserInfoActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
}
