package com.melnenix.yiyanmall.util

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import com.melnenix.yiyanmall.ui.entity.JsonBean

/**
 * 省市选择
 */
object PickerViewUtil {

    /**
     * Lists every city as "省 市"; the chosen one is written into textView. options2Items[i] holds
     * the cities of options1Items[i].
     */
    fun showPickerView(context: Context, textView: TextView, options1Items: ArrayList<JsonBean>, options2Items: ArrayList<ArrayList<String>>) {
        val items = ArrayList<String>()
        for (i in options1Items.indices) {
            for (city in options2Items[i]) {
                items.add(options1Items[i].name + " " + city)
            }
        }
        AlertDialog.Builder(context)
            .setTitle("选择地区")
            .setItems(items.toTypedArray()) { _, which -> textView.text = items[which] }
            .show()
    }
}
