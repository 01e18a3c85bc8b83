/*
 * Shows a search screen with an input box and a flow of hot-search tags loaded through the
 * presenter. initData asks the presenter for hot searches, and getHotSearchSuccess copies the
 * result into dataList and builds the tag adapter. A tag tap and the search button both open
 * SearchResultActivity with a keyword and the type extra this screen was started with. The back
 * button hides the keyboard and closes the screen.
 */
package com.melnenix.yiyanmall.ui.activity.search

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.HotSearchEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchContract
import com.melnenix.yiyanmall.ui.mvp.presenter.SearchPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseMvpActivity<SearchContract.Model, SearchContract.View, SearchPresenter>(), SearchContract.View, View.OnClickListener {

    // Holds the same items given to the tag adapter, so a tag position indexes the same entry here
    // in getView and in the tag click listener.
    val dataList: ArrayList<HotSearchEntity> = arrayListOf()

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    override fun initData() {
        getPresenter().loadHotSearch("1")
    }

    companion object {
        /**
         * Launches this screen with type stored as an Int extra, which the type property reads
         * back.
         */
        fun starter(context: Context, type: Int) {
            val intent = Intent(context, SearchActivity::class.java)
                    .putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Read from the launching intent on each access; it is 0 when the screen was started without
    // the extra.
    private val type: Int
        get() {
            return intent.getIntExtra("type", 0)
        }

    override fun initEvent() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any exception while hiding the keyboard, such as no view having focus, is only
                // logged, so finish below still runs.
                try {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //隐藏软键盘
                    if (imm != null)
                        imm.hideSoftInputFromWindow(this@SearchActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (e: Exception) {
                    Log.e("zouqi", e.toString());
                }
                finish()
            }

        })
        //清除
        iv_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_search.setText("")
            }

        })
        //查询
        tv_search.setOnClickListener(this)
        //热搜点击
        tfl_hot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Fills the box with the tapped keyword before opening results, and this screen
                // stays open because it does not finish.
                et_search.setText(dataList[position].keyword)
                SearchResultActivity.starter(mContext, dataList[position].keyword,type)
                return true
            }

        })
    }

    override fun getHotSearchSuccess(list: List<HotSearchEntity>?) {
        // The tip is only made visible here, never hidden, so an empty list leaves it as the
        // layout sets it.
        if (list!!.isNotEmpty()){
            tv_tip_hot.visibility=View.VISIBLE
        }
        dataList.clear()
        dataList.addAll(list)
        // A new adapter is built on every successful load, replacing the tags from any earlier
        // one.
        tfl_hot.adapter=object : TagAdapter<HotSearchEntity>(list){
            override fun getView(parent: FlowLayout?, position: Int, t: HotSearchEntity?): View {
                val view=TextView.inflate(mContext,R.layout.item_hot_tv,null) as TextView
                view.text= dataList[position].keyword
                return view
            }

        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_search -> {

                try {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //隐藏软键盘
                    if (imm != null)
                        imm.hideSoftInputFromWindow(this@SearchActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (e: Exception) {
                    Log.e("zouqi", e.toString());
                }

                // Empty input shows a toast and stays on this screen. For example, "" stops here,
                // while "a" opens results with "a" and the current type.
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    ToastUtils.showShort("请输入关键字")
                    return
                }
                SearchResultActivity.starter(mContext, et_search.text.toString(),type)
            }
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
