/*
 * Shows a list of income records in one of two modes, total income or a day's detail. The launch
 * extras set the mode and the header amount. initView reads the extras and sets the header texts,
 * then initData attaches an empty adapter and starts the first load. initEvent connects
 * pull-to-refresh, the filter dialog and the info button to the presenter. The presenter reports
 * back through setData with records or through getIntroSucc with intro text. Each load sends the
 * current model and type.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.BalanceRecordAdapter
import com.melnenix.yiyanmall.dialog.ListDialog
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.entity.IncomeIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RecRecordContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RecRecordPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_rec_list.*

class RecRecordActivity : BaseMvpActivity<RecRecordContract.Model, RecRecordContract.View, RecRecordPresenter>(), RecRecordContract.View {
    var type = TYPE_ALL
    private var model:Int = MODEL_TOTAL
    private var money:String = ""

    // Opens the intro text in a web page whose title depends on model. entity must not be null, or
    // the !! throws.
    override fun getIntroSucc(entity: IncomeIntroEntity?) {
        if(model == MODEL_TOTAL){
            WebViewActivity.starter(mContext,"",entity!!.intro,"总收入说明")
        }else{
            WebViewActivity.starter(mContext,"",entity!!.intro,"今日收入说明")
        }
    }


    lateinit var mAdapter: BalanceRecordAdapter
    override fun createPresenter() = RecRecordPresenter()

    companion object {
        const val MODEL_TOTAL = 1//我的总收入
        const val MODEL_TODAY = 2//我某天明细
        // initView reads these extras back, and model falls back to MODEL_TOTAL when it is absent.
        fun start(context: Context,model:Int?,money:String){
            context.startActivity(Intent(context,RecRecordActivity::class.java).apply {
                putExtra("model",model)
                putExtra("money",money)
            })
        }
        const val TYPE_ALL = 0//收入所有
        const val TYPE_RED_PACKET = 1//收入红包
        const val TYPE_TODAY = 2//收入今日
    }
    override fun initView() {
        super.initView()
        model = intent.getIntExtra("model", MODEL_TOTAL)
        money = intent.getStringExtra("money")
        tv_balance.text = "¥${money}"
        // Only the non-total mode shows the filter icon and a type label taken from the current
        // type.
        if(model == MODEL_TOTAL){
            tv_tip.text = "我的总收入"
            tv_tab_title.text = "累计收入"
            tv_rec_type.text = "收入明细"
            ig_screen.visibility = View.GONE
        }else{
            tv_tip.text = "我的收入"
            tv_tab_title.text = "今日收入"
            ig_screen.visibility = View.VISIBLE
            changeUI()
        }
        tv_right.text = "说明"
        tv_right.visibility = View.VISIBLE
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = BalanceRecordAdapter(arrayListOf())
        mAdapter.bindToRecyclerView(recyclerView)
        load(true)

    }

    override fun initEvent() {
        srl.setOnRefreshListener {
            load(true)
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            presenter.getIncomeIntro(model)
        }
        ig_screen.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // The dialog's index 0, 1 or 2 maps onto TYPE_ALL, TYPE_RED_PACKET or TYPE_TODAY,
                // in that order. Any other index leaves type unchanged.
                ListDialog(mContext, arrayListOf("全部", "红包收益", "今日佣金"), object : ListDialog.OnSelectListener {
                    override fun onSelect(s: String, i: Int) {
                        when(i){
                            0-> type = TYPE_ALL
                            1-> type = TYPE_RED_PACKET
                            2-> type = TYPE_TODAY
                        }
                        changeUI()
                        // Clears the old rows first so that results from the previous filter are
                        // not shown while the new load runs.
                        mAdapter.setNewData(arrayListOf())
                        load(true)

                    }

                })
            }
        })
    }

    //改变界面
    fun changeUI(){
        when(type){
            TYPE_ALL-> tv_rec_type.text = "全部"
            TYPE_RED_PACKET-> tv_rec_type.text = "红包收益"
            TYPE_TODAY-> tv_rec_type.text = "今日佣金"
        }
    }
    //加载
    fun load(isRefresh: Boolean){
        // type is sent as its numeric string, so TYPE_RED_PACKET becomes "1".
        presenter.load(isRefresh, model,type.toString())
    }

    // A running refresh replaces the list and stops the spinner. A running load-more appends the
    // page and closes that loading state. Any other result replaces the list.
    override fun setData(data: List<BalanceRecordEntity>?) {
        if(srl.isRefreshing){
            mAdapter.setNewData(data)
            srl.isRefreshing = false
        }else{
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page marks the end of paging. A null data throws here.
        if(data!!.isEmpty()){
            mAdapter.loadMoreEnd()
        }
    }
    override fun getActivityLayoutId() = R.layout.activity_rec_list
}
