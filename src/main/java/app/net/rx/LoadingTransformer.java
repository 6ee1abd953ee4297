/*
 * Wraps an Observable so the upstream work runs on the IO scheduler while results arrive on the
 * main thread. showLoading fires on the main thread at subscription, and hideLoading fires once
 * the stream completes, errors or is disposed. The listener may be null, and then only the thread
 * switching applies.
 */
package app.net.rx;

import app.net.progress.LoadingListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

public class LoadingTransformer implements ObservableTransformer {

    public final LoadingListener loadingListener;

    public LoadingTransformer(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        Scheduler ioScheduler = Schedulers.io();
        // Of several subscribeOn calls, the one nearest the source wins for upstream. The request
        // is therefore subscribed on an IO thread, and disposal is sent there too.
        Observable observable = upstream
                .subscribeOn(ioScheduler)
                .unsubscribeOn(ioScheduler)
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object disposable) throws Throwable {
                        if (null != loadingListener) {
                            loadingListener.showLoading();
                        }
                    }
                });
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler == null");
        // This later subscribeOn only moves the subscription up as far as doOnSubscribe, so
        // showLoading runs on the main thread before the hop to IO.
        return observable
                .subscribeOn(mainScheduler)
                .observeOn(mainScheduler)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        if (null != loadingListener) {
                            loadingListener.hideLoading();
                        }
                    }
                });

    }
}
