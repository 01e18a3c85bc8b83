// Stand-in for the toast extensions of com.xx.baseutilslibrary.extensions (outside utility library): a short
// toast with the application context.
package com.xx.baseutilslibrary.extensions

import android.content.Context
import android.widget.Toast
import com.blankj.utilcode.util.Utils

fun String.toast() {
    Toast.makeText(Utils.getApp(), this, Toast.LENGTH_SHORT).show()
}

fun Context.toast(msg: String) {
    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
}
