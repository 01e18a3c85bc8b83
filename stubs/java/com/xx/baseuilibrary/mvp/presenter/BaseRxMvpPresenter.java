// Stand-in for com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter (outside MVP base library): a
// BaseMvpPresenter that cancels the requests of its attached observers when the view is detached.
package com.xx.baseuilibrary.mvp.presenter;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.network.rx.RxHttpObserver;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRxMvpPresenter<M, V extends BaseMvpView> extends BaseMvpPresenter<M, V> {

    private final CompositeDisposable observers = new CompositeDisposable();

    public void attachObserver(RxHttpObserver<?> observer) {
        observers.add(observer);
    }

    @Override
    public void detachView() {
        observers.clear();
        super.detachView();
    }
}
