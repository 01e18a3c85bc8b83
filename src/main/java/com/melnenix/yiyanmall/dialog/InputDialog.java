/*
 * Shows a bottom input sheet as soon as it is constructed and passes the trimmed text to an
 * OnSelectListener when tv_ok is tapped. Empty input is refused with a toast and the sheet stays
 * open; otherwise the listener runs and the sheet closes.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.melnenix.yiyanmall.R;

/**
 * 描 述：输入框弹框
 */

public class InputDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Static, so it is shared by every instance: each constructor replaces the listener that an
     * earlier InputDialog would call.
     */
    public static OnSelectListener listener;
    private EditText etContent;

    public InputDialog(Context mContext, OnSelectListener mListener) {
        this.mContext = mContext;
        listener = mListener;
        showDialog();
    }

    /**
     * mDialog is always null when the constructor calls this, so every instance builds and shows
     * its own dialog.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new BaseDialog(mContext, R.style.inputDialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_input, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);

            inflate.findViewById(R.id.tv_ok).setOnClickListener(this);
            etContent = inflate.findViewById(R.id.et_input);
            // Focus is placed on the text field before the dialog is shown.
            etContent.requestFocus();
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Whitespace-only text counts as empty, so "  " is refused.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils.showShort("昵称不能为空");
                return;
            }

            if (listener != null){
                listener.onSelect(etContent.getText().toString().trim());
            }
        }

        // Reached for every click except the empty-input case, so a valid submit always closes the
        // sheet.
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelect(String content);
    }
}
