package app.net.subscriber;

import com.dravovo.net.bean.BaseData;

import app.common.Sentinel;
import app.core.net.observer.BaseObserver;

import h.a.a.c.b;

/**
 * Unwraps BaseData. Result 0 delivers the data, any other code delivers the message.
 */
public abstract class DataResultSubscriber<T> extends BaseObserver<BaseData<T>> {

    @Override
    public void doOnSubscribe(b d) {
    }

    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(BaseData<T> result) {
        if (result.getResult() == 0) {
            onSuccess(result.getData());
        } else {
            // Result 401 also posts a Sentinel, before onError.
            if (result.getResult() == 401) {
                k.a.a.c_2.b().g(new Sentinel());
                onError(result.getMsg());
            } else {
                onError(result.getMsg());
            }
        }
    }

    @Override
    public void doOnCompleted() {
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String msg);
}
