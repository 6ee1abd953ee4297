/*
 * Observer that hands each item unchanged to onSuccess and each error message to onError, ignoring
 * subscribe and completion; it checks no result code.
 */
package app.net.subscriber;

import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class GenericSubscriber<T> extends ErrorObserver<T> {

    @Override
    public void doOnSubscribe(Disposable d) {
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
