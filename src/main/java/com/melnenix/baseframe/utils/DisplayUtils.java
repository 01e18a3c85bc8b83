/*
 * Turns dp into whole pixels, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5, which the
 * cast makes 28.
 */
package com.melnenix.baseframe.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
