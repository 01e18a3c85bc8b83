/*
 * Shows news items with title, relative time, read count, image and a like icon, and forwards a
 * tap on that icon to the host screen that built the adapter. The click handler checks the
 * fragment first, then the collect-and-search activity, then the search result activity, and calls
 * changeCollect with the item's position and news_id on the first that is non-null.
 */
package com.melnenix.yiyanmall.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.mine.SearchAndCollectInfoActivity
import com.melnenix.yiyanmall.ui.activity.search.SearchResultActivity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.fragment.InfoFragment
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class InfoAdapter(private val fragment: InfoFragment?=null, private val searchAndCollectInfoActivity: SearchAndCollectInfoActivity?,private val searchResultActivity: SearchResultActivity?,data: List<InfoEntity>?) :
    BaseQuickAdapter<InfoEntity, BaseViewHolder>(R.layout.item_info, data) {
    override fun convert(helper: BaseViewHolder?, item: InfoEntity?) {
        // The index is found by equality when the row binds and is captured by the click listener.
        // It is the first matching position, or -1 if the item is not in data.
        val pos = data.indexOf(item)
        helper!!.setText(R.id.tv_name,item!!.news_title)
        helper.setText(R.id.tv_date,"时间："+ TimeUtils.getFriendlyTimeSpanByNow(item.add_time))
        helper.setText(R.id.tv_count,"阅读："+item.read_num)
        if (item.news_img.contains("http")){
            ImageLoader.loadToUrl2(mContext, helper.getView(R.id.iv_info), item.news_img)
        }else{
            ImageLoader.loadToUrl2(mContext, helper.getView(R.id.iv_info), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost +item.news_img)
        }
        val view = helper.getView<ImageView>(R.id.iv_collect)
        // Visibility is reset first because holders are recycled and may still be invisible from
        // an earlier row.
        view.visibility = View.VISIBLE
        // A non-null collect_id always shows the filled icon. Otherwise a null is_collect hides
        // the icon, "1" shows it filled, and any other value shows it empty.
        if (item.collect_id ==null){
            if (item.is_collect==null){
                view.visibility =View.INVISIBLE
            }else{
                if ("1"==item.is_collect)
                    helper.setImageResource(R.id.iv_collect, R.mipmap.ic_small_like_s)
                else
                helper.setImageResource(R.id.iv_collect,R.mipmap.ic_small_like_n)
            }
        }else{
            helper.setImageResource(R.id.iv_collect, R.mipmap.ic_small_like_s)
        }

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Items with a collect_id ignore taps on the icon.
                if (item.collect_id !=null)
                    return
                if (fragment != null){
                    fragment.changeCollect(pos,item.news_id,2)
                }else if(searchAndCollectInfoActivity != null){
                    searchAndCollectInfoActivity.changeCollect(pos,item.news_id,2)
                }else if(searchResultActivity != null){
                    searchResultActivity.changeCollect(pos,item.news_id,2)
                }
            }
        })

    }

    fun changeCollect(pos: Int,type: Int){


    }

}
