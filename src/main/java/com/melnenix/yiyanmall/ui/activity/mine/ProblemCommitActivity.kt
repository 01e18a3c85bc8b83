/*
 * Feedback form. The commit button trims the text field and refuses empty input with a toast;
 * otherwise it hands the trimmed text to the presenter's problemCommit. Nothing is loaded on
 * start, so initData stays empty.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.mvp.contract.ProblemCommitContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ProblemCommitPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity

/**
 * @description 意见反馈
 */
class ProblemCommitActivity : BaseMvpActivity<ProblemCommitContract.Model, ProblemCommitContract.View, ProblemCommitPresenter>(),
        ProblemCommitContract.View {

    override fun getActivityLayoutId() = R.layout.activity_problem_commit

    override fun createPresenter() = ProblemCommitPresenter()

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_tab_title).text = "意见反馈"
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Trimming first means a field holding only spaces counts as empty and is not sent.
            if (findViewById<EditText>(R.id.et_content).text.toString().trim().isEmpty()) {
                showToast("请输入要反馈的问题")
                return@setOnClickListener
            }
            // The field is read again here with the same trim, so the text sent matches what was
            // checked.
            presenter.problemCommit(findViewById<EditText>(R.id.et_content).text.toString().trim())
        }
    }
}
