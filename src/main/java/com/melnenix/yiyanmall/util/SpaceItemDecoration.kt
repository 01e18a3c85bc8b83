/*
 * Only the bottom offset is set, so the last row also gets the gap beneath it, while the other
 * sides keep whatever offsets they already had.
 */
package com.melnenix.yiyanmall.util

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 列表项之间的间距（px），加在每一项下方
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
