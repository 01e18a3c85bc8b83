// Stand-in for com.xx.baseuilibrary.mvp.presenter.BaseMvpPresenter (outside MVP base library): holds the model
// (made by createModel on first use) and the attached view (null once detached).
package com.xx.baseuilibrary.mvp.presenter;

import com.xx.baseuilibrary.mvp.BaseMvpView;

public abstract class BaseMvpPresenter<M, V extends BaseMvpView> {

    private M model;
    private V view;

    protected abstract M createModel();

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public V getView() {
        return view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
