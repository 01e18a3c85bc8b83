// Stand-in for com.xx.baseuilibrary.mvp.BaseMvpView (outside MVP base library): what presenters ask of a screen.
package com.xx.baseuilibrary.mvp;

public interface BaseMvpView {
    void showToast(String msg);

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void finishActivity();
}
