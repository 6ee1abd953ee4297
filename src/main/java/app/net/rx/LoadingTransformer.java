package app.net.rx;

import app.net.progress.LoadingListener;

import h.a.a.b.o;
import h.a.a.b.t;
import h.a.a.b.u;
import h.a.a.b.w;
import h.a.a.e.f_2;

import java.util.Objects;

/**
 * Wraps a request so the listener's loading indicator shows on subscribe and hides on any
 * termination. A null listener skips both calls.
 */
public class LoadingTransformer implements u {

    public final LoadingListener loadingListener;

    public LoadingTransformer(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public t a(o upstream) {
        w ioScheduler = h.a.a.i.a.b_3;
        o observable = upstream
                .subscribeOn(ioScheduler)
                .unsubscribeOn(ioScheduler)
                .doOnSubscribe(new f_2() {
                    @Override
                    public void accept(Object disposable) throws Throwable {
                        if (null != loadingListener) {
                            loadingListener.showLoading();
                        }
                    }
                });
        w mainScheduler = h.a.a.a.a.b.a_4;
        // Fails fast with a clear message if the scheduler field is not initialised.
        Objects.requireNonNull(mainScheduler, "scheduler == null");
        // The subscribeOn nearest the source decides where the upstream work runs. This later one
        // only decides the thread for the doOnSubscribe above, so showLoading runs here.
        return observable
                .subscribeOn(mainScheduler)
                .observeOn(mainScheduler)
                .doFinally(new h.a.a.e.a() {
                    @Override
                    public void run() throws Exception {
                        if (null != loadingListener) {
                            loadingListener.hideLoading();
                        }
                    }
                });

    }
}
