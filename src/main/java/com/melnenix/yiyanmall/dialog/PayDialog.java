/*
 * Shows a bottom sheet of payment options and reports the choice as an int to an OnSelectListener.
 * The wallet is 0, and 1 and 2 are the two other options labelled in onClick. Any click on a wired
 * view closes the sheet, including tv_cancel, which reports nothing.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melnenix.yiyanmall.R;

/**
 * 描 述：选择支付方式
 */

public class PayDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Static and shared by all instances; each new PayDialog replaces the listener.
     */
    public static OnSelectListener listener;

    public PayDialog(Context mContext, OnSelectListener mListener) {
        this.mContext = mContext;
        listener = mListener;
        showDialog();
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.DialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
            // onClick handles the view looked up by this literal id the same way as tv_qianbao.
            inflate.findViewById(2131296639).setOnClickListener(this);
            inflate.findViewById(R.id.tv_qianbao).setOnClickListener(this);
            inflate.findViewById(R.id.tv_ali).setOnClickListener(this);
            inflate.findViewById(R.id.tv_wx).setOnClickListener(this);
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int i = v.getId();
            // Both the wallet view and the literal-id view map to 0.
            if (i == R.id.tv_qianbao || i == 2131296639) {
                listener.onSelect(0);    //钱包支付

            } else if (i == R.id.tv_ali) {
                listener.onSelect(1);    //支付宝支付

            } else if (i == R.id.tv_wx) {
                listener.onSelect(2);    //微信支付

            }
        }

        // Runs whether or not a method was reported, so cancel and every choice close the sheet.
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelect(int method);
    }
}
