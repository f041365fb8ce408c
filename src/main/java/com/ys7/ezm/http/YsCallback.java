package com.ys7.ezm.http;

import com.ys7.ezm.util.LG;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for requests and timers: subclasses handle onNext; an error is logged unless
 * overridden (overrides call super.onError to keep the log).
 */
public abstract class YsCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        LG.error("YsCallback onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
