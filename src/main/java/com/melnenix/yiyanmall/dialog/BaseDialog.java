/*
 * Adds nothing to Dialog: its one constructor passes the context and theme resource straight
 * through.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
