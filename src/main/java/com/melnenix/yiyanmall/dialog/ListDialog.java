/*
 * Shows a bottom sheet listing the given strings and reports the tapped one, with its position, to
 * an OnSelectListener. The constructor builds and shows the sheet at once. A tap on a row or on
 * tv_cancel closes it, and only a row tap calls the listener.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnenix.yiyanmall.R;
import com.melnenix.yiyanmall.adapter.ListDialogAdapter;

import java.util.ArrayList;

/**
 * 描 述：列表选择的Dialog
 */

public class ListDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private OnSelectListener listener;
    /**
     * Rows in display order; the position passed to the listener indexes this list.
     */
    private ArrayList<String> mData;

    public ListDialog(Context mContext, ArrayList<String> mData, OnSelectListener mListener) {
        this.mContext = mContext;
        listener = mListener;
        this.mData = mData;
        showDialog();
    }

    /**
     * Called only from the constructor while mDialog is still null, so the body runs once per
     * instance.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.DialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);

            RecyclerView recyclerView = inflate.findViewById(com.melnenix.yiyanmall.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ListDialogAdapter adapter = new ListDialogAdapter(mData);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        // The text comes from the adapter's data at the tapped position; for
                        // example, data ["A","B"] and a tap on the second row give ("B", 1).
                        listener.onSelect((String) adapter.getData().get(position), position);
                    }

                    // Dismissed even when there is no listener, so a row tap always closes the
                    // sheet.
                    mDialog.dismiss();
                }
            });
            recyclerView.setAdapter(adapter);

            // tv_cancel is the only view routed to onClick, which just dismisses without calling
            // the listener.
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelect(String s, int position);
    }
}
