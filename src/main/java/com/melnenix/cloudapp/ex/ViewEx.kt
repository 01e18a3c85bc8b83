/*
 * Resizes a view; reassigning layoutParams makes the new size apply.
 */
package com.melnenix.cloudapp.ex

import android.view.View

fun View.setWidthHeight(w: Int, h: Int) {
    val params = layoutParams
    params.height = h
    params.width = w
    layoutParams = params
}
