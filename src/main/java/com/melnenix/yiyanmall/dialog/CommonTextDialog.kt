/*
 * Builds and shows a centered confirm/cancel dialog whose title, body and confirm-button text
 * start as fixed strings and can be replaced through the secondary constructors. Each call to
 * showNormalDialog creates a new Dialog, stores it in mDialog, sets the window to the display
 * width, fills the three text views and wires both buttons to dismiss it.
 */
package com.melnenix.yiyanmall.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.melnenix.yiyanmall.R

/**
 *@描述 通用的提示窗口
 */

class CommonTextDialog(private val mContext:Context, private val confirmListener: View.OnClickListener){
    private var title = "标题"
    /**
     * Assigned only inside showNormalDialog, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDialog: Dialog
    private var content = "内容"
    private var btn_text = "确定"

    constructor(context: Context, confirmListener: View.OnClickListener, title:String, content:String):this(context,confirmListener){
        this.title = title
        this.content =content
    }

    /**
     * Runs the primary constructor first and then overwrites the defaults; the four-argument
     * constructor keeps the default button text.
     */
    constructor(context: Context, confirmListener: View.OnClickListener, title:String, content:String,btn_text:String):this(context,confirmListener){
        this.title = title
        this.content =content
        this.btn_text = btn_text
    }

    fun showNormalDialog() {
        mDialog = Dialog(mContext, R.style.DialogBlackBgStyle)
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, FrameLayout(mContext))
        mDialog.setContentView(view)
        val window = mDialog.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.getAttributes()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Only the width is forced to the full display width; the height keeps whatever the window
        // attributes already held.
        lp.width = display.width
        window.attributes = lp
        view.findViewById<TextView>(R.id.tv_title).setText(title)
        view.findViewById<TextView>(R.id.tv_content).setText(content)
        view.findViewById<TextView>(R.id.tv_call).setText(btn_text)
        view.findViewById<TextView>(R.id.tv_call).setOnClickListener(View.OnClickListener {
            // The listener gets the dialog's root view rather than the clicked button, and it runs
            // before the dialog is dismissed.
            confirmListener.onClick(view)
            mDialog.dismiss()
        })
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            mDialog.dismiss()
        })
        mDialog.show()
    }

}
