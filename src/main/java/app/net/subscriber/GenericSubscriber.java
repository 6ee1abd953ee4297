package app.net.subscriber;

import app.core.net.observer.BaseObserver;

import h.a.a.c.b;

/**
 * Passes each value straight to onSuccess and each error message to onError, without checking a
 * result code.
 */
public abstract class GenericSubscriber<T> extends BaseObserver<T> {

    @Override
    public void doOnSubscribe(b d) {
    }

    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(T result) {
        onSuccess(result);
    }

    @Override
    public void doOnCompleted() {
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String msg);
}
