/*
 * Shows a contact-support screen that calls the number passed as the "phone" extra. Tapping
 * tv_call opens a confirmation dialog, and confirming asks for the CALL_PHONE permission. Only
 * when it is granted is a direct call started with a tel: URI; refusal shows a toast instead.
 */
package com.melnenix.yiyanmall.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog

import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.yiyanmall.R
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import kotlinx.android.synthetic.main.activity_service.*

class ServiceActivity : BaseMvpViewActivity() {

    // Read from the intent on every access rather than cached, so the dialog text and the dialled
    // number come from the same extra.
    private val phone: String
        get() = intent.getStringExtra("phone")

    override fun initData() {
        tv_tab_title.text = "联系客服"
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_call.setOnClickListener {
            showCallPhoneDialog()
        }
    }

    private fun showCallPhoneDialog() {
        val builder = AlertDialog.Builder(mContext!!)
        builder.setMessage("是否拨打：$phone")
        // The permission is requested only after the user confirms, so cancelling the dialog never
        // triggers a permission prompt.
        builder.setPositiveButton("确定") { _, _ -> checkPhonePermission() }
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    @SuppressLint("WrongConstant")
    private fun checkPhonePermission() {
        PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(object : PermissionUtils.SimpleCallback {
            @SuppressLint("MissingPermission")
            override fun onGranted() {
                val data = Uri.parse("tel:$phone")
                // ACTION_CALL dials at once without showing a dialer screen, which is why the
                // permission must be granted before this runs.
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = data
                startActivity(intent)
            }

            override fun onDenied() {
                showToast("请先授予权限")
            }
        }).rationale { _, shouldRequest ->
            // ask again right away without an explanation dialog
            shouldRequest!!.again(true)
        }.request()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_service
    }

    companion object {
        fun start(context: Context, phone:String?) {
            val intent = Intent(context, ServiceActivity::class.java)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }
}
