// Stand-in for com.xx.baseutilslibrary.network.rx.RxHttpObserver (outside utility library): unpacks the
// response envelope. onLoadingStart on subscribe; code 200 -> onCompleted(msg, data), other codes and failed
// requests -> onError(message); onLoadingFinish once at the end.
package com.xx.baseutilslibrary.network.rx;

import com.google.gson.JsonParseException;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxHttpObserver<T> implements Observer<BaseResponseEntity<T>>, Disposable {

    private Disposable disposable;

    public abstract void onLoadingStart();

    public abstract void onLoadingFinish();

    public abstract void onCompleted(String msg, T entity);

    public abstract void onError(String error);

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
        onLoadingStart();
    }

    @Override
    public final void onNext(BaseResponseEntity<T> response) {
        if (response.getCode() == 200) {
            onCompleted(response.getMsg(), response.getData());
        } else {
            onError(response.getMsg());
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            onError("网络连接超时，请稍后重试");
        } else if (e instanceof IOException) {
            onError("网络连接失败，请检查网络");
        } else if (e instanceof JsonParseException) {
            onError("数据解析失败");
        } else {
            onError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        onLoadingFinish();
    }

    @Override
    public final void onComplete() {
        onLoadingFinish();
    }

    @Override
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }
}
