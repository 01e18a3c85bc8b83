/*
 * Shows a bottom sheet with a PasswordView and hands the entered password to an OnSelectListener
 * once the view reports a confirmed length. No button submits: the PasswordView callback both
 * reports and dismisses, while iv_cancel and tv_forget_pwd only dismiss.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melnenix.yiyanmall.R;
import com.melnenix.yiyanmall.view.PasswordView;

/**
 * 描 述：输入密码
 */

public class PwdDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Static, so every PwdDialog shares it and the latest constructor's listener is the one
     * called.
     */
    public static OnSelectListener listener;
    private PasswordView pv;

    public PwdDialog(Context mContext, OnSelectListener mListener) {
        this.mContext = mContext;
        listener = mListener;
        showDialog();
    }

    /**
     * Reached from the constructor while mDialog is null, so each instance builds and shows one
     * dialog.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new BaseDialog(mContext, R.style.inputDialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_pwd, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);

            inflate.findViewById(R.id.iv_cancel).setOnClickListener(this);
            inflate.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
            pv = inflate.findViewById(R.id.psw_view);
            // inputPswLength is the only path that calls the listener; the sheet closes right
            // after, with or without a listener.
            pv.setInputPswConfirmLengthListener(new PasswordView.InputPswConfirmLengthListener() {
                @Override
                public void inputPswLength(String psw) {
                    if (listener != null) {
                        listener.onSelect(psw);
                    }

                    mDialog.dismiss();
                }
            });
            // Focus is requested only once the dialog is showing, and the password view is then
            // made focusable in touch mode.
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialog) {
                    pv.requestFocus();
                    pv.setFocusableInTouchMode(true);
                }
            });
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_forget_pwd is also routed here, so it only closes the sheet and reports nothing.
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelect(String pwd);
    }
}
