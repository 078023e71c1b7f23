package com.torvomex.http;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a RetrofitClient call; it runs on an RxJava computation thread. Failures reach
 * onException with a message from ExceptionHandle; the other callbacks do nothing by default.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    /**
     * The one callback every subclass must supply.
     */
    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onError(@NonNull Throwable e) {
        // Every error, whatever its type, goes to onException. A subclass that overrides only
        // onNext gets no sign of a failure.
        onException(e);
    }

    @Override
    public void onComplete() {
    }

    public void onException(Throwable e) {
    }
}
