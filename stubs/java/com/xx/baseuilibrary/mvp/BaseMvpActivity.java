// Stand-in for com.xx.baseuilibrary.mvp.BaseMvpActivity (outside MVP base library): a BaseMvpViewActivity
// with a presenter, created and attached on first use (so already during construction if a subclass reads it
// there) and detached on destroy.
package com.xx.baseuilibrary.mvp;

import com.xx.baseuilibrary.mvp.presenter.BaseMvpPresenter;

public abstract class BaseMvpActivity<M, V extends BaseMvpView, P extends BaseMvpPresenter<M, V>>
        extends BaseMvpViewActivity {

    private P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
