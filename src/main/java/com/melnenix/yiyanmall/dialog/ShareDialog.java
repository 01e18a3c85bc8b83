/*
 * Shows a bottom sheet of share targets and passes the chosen ShareSDK platform name to an
 * onChooseListener. The constructor builds and shows it at once. A click on either target or on
 * tv_cancel closes it.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melnenix.yiyanmall.R;

/**
 * 描 述：选择分享
 */

public class ShareDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Instance field, unlike the static listeners of the other dialogs, so each ShareDialog keeps
     * its own.
     */
    private onChooseListener mListener;

    public ShareDialog(Context mContext, onChooseListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        showDialog();
    }

    public void showDialog() {
        // Only the constructor reaches this before mDialog is set; a later call skips the body and
        // does not re-show the dialog.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.DialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
            inflate.findViewById(R.id.tv_share_weixin).setOnClickListener(this);
            inflate.findViewById(R.id.tv_share_moments).setOnClickListener(this);
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.tv_share_weixin) {
                // The strings passed on are the NAME constants of the ShareSDK Wechat and
                // WechatMoments platform classes.
                mListener.onChoose(Wechat.NAME);

            } else if (v.getId() == R.id.tv_share_moments) {
                mListener.onChoose(WechatMoments.NAME);
            }
        }

        // tv_cancel matches neither branch, so it only dismisses; choices without a listener also
        // just close the sheet.
        mDialog.dismiss();
    }

    public interface onChooseListener {
        void onChoose(String type);
    }
}
