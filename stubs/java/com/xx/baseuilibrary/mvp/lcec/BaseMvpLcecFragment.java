// Stand-in for com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment (outside MVP base library): a BaseMvpFragment
// whose layout holds the content view CV with id view_content. Loading is left to the subclass (loadData).
package com.xx.baseuilibrary.mvp.lcec;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.xx.baseuilibrary.mvp.BaseMvpFragment;
import com.xx.baseuilibrary.mvp.presenter.BaseMvpPresenter;

public abstract class BaseMvpLcecFragment<CV extends View, M, Model, V extends BaseMvpLcecView<M>,
        P extends BaseMvpPresenter<Model, V>> extends BaseMvpFragment<Model, V, P> implements BaseMvpLcecView<M> {

    public abstract void loadData(boolean pullToRefresh);

    @SuppressWarnings("unchecked")
    private CV getContentView() {
        View root = getView();
        if (root == null) {
            return null;
        }
        return (CV) root.findViewById(getResources().getIdentifier("view_content", "id", getMContext().getPackageName()));
    }

    @Override
    public void showContent() {
        CV contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenters toast the message themselves; here the content stays and a pull-to-refresh ends.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        CV contentView = getContentView();
        if (contentView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) contentView).setRefreshing(false);
        }
    }
}
