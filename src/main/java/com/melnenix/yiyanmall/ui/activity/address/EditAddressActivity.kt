/*
 * One screen both adds and edits a delivery address. The choice depends on whether an
 * AddressEntity arrived in the "is_edit" extra. initData reads that extra into bean, fills the
 * inputs in edit mode and hides the delete button in add mode. initEvent wires save to the
 * presenter's edit or add and delete to its delete. mDefault holds the default-address checkbox as
 * 1 or 0 and is sent with every save.
 */
package com.melnenix.yiyanmall.ui.activity.address

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.mvp.contract.EditAddressContract
import com.melnenix.yiyanmall.ui.mvp.presenter.EditAddressPresenter
import com.melnenix.yiyanmall.view.InputMsgView
import com.xx.baseuilibrary.mvp.BaseMvpActivity

/**
 *描述：编辑收货地址
 */
class EditAddressActivity:BaseMvpActivity<EditAddressContract.Model,EditAddressContract.View,EditAddressPresenter>(),EditAddressContract.View {
    /**
     * Null means add mode. It is set once in initData and read by the click handlers, so initData
     * must run before any click.
     */
    var bean: AddressEntity? = null
    /**
     * 1 when the default checkbox is selected, 0 otherwise. It starts at 0, so a new address is
     * not default unless the checkbox is tapped.
     */
    var mDefault = 0
    companion object {
        fun start(context: Context, bean: AddressEntity?) {
            val intent = Intent(context, EditAddressActivity::class.java)
            // A null bean is stored as a null "is_edit" extra, which initData reads back as add
            // mode.
            intent.putExtra("is_edit", bean)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): EditAddressPresenter {
        return EditAddressPresenter()
    }

    override fun initView() {
        super.initView()
        // Gives the phone field a phone keypad instead of the default text keyboard.
        findViewById<InputMsgView>(R.id.imv_input_phone).setInputType(InputType.TYPE_CLASS_PHONE)
    }

    override fun initData() {
        bean = intent.getSerializableExtra("is_edit") as AddressEntity?
        if (bean == null) {
            findViewById<TextView>(R.id.tv_tab_title).text = "添加收货地址"
            // Hiding delete in add mode also keeps its handler, which dereferences bean, from
            // running while bean is null.
            findViewById<TextView>(R.id.tv_delete_address).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_tab_title).text = "编辑收货地址"
            findViewById<InputMsgView>(R.id.imv_input_name).setInputContent(bean!!.receiver)
            findViewById<InputMsgView>(R.id.imv_input_phone).setInputContent(bean!!.re_phone)
            findViewById<EditText>(R.id.et_input_address).setText(bean!!.re_address)

            // is_default is compared with the string "1". Any other value, such as "0" or null,
            // shows unchecked and leaves mDefault at 0.
            findViewById<ImageView>(R.id.iv_check_default).isSelected = bean!!.is_default == "1"
            mDefault = if (bean!!.is_default == "1") 1 else 0

        }
        findViewById<TextView>(R.id.tv_right).text = "保存"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#FE811A"))
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_delete_address).setOnClickListener {
            getPresenter().delete(bean!!.receive_id)
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // With a bean, its receive_id is sent so the existing address is updated. Without one,
            // add is called with no id.
            if (bean != null)
                getPresenter().edit(
                    findViewById<InputMsgView>(R.id.imv_input_name).getInputContent(),
                    findViewById<InputMsgView>(R.id.imv_input_phone).getInputContent(),
                    findViewById<EditText>(R.id.et_input_address).text.toString(),
                    mDefault,
                    bean!!.receive_id
                )
            else
                getPresenter().add(
                    findViewById<InputMsgView>(R.id.imv_input_name).getInputContent(),
                    findViewById<InputMsgView>(R.id.imv_input_phone).getInputContent(),
                    findViewById<EditText>(R.id.et_input_address).text.toString(),
                    mDefault
                )
        }
        findViewById<ImageView>(R.id.iv_check_default).setOnClickListener {
            // Tapping flips the selection and mDefault follows it: an unchecked box becomes
            // selected and mDefault becomes 1.
            it.isSelected = !it.isSelected
            mDefault = if (it.isSelected) 1 else 0
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_edit_address
    }
}
