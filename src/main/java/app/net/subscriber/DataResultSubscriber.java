/*
 * Observer for a BaseData envelope that routes it by its result code. Code 0 delivers the payload
 * to onSuccess; any other code delivers the envelope's message to onError.
 */
package app.net.subscriber;

import com.dravovo.net.bean.BaseData;

import app.common.Sentinel;
import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class DataResultSubscriber<T> extends ErrorObserver<BaseData<T>> {

    @Override
    public void doOnSubscribe(Disposable d) {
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
            // Code 401 also posts a Sentinel on the default EventBus before onError. For example,
            // result 401 with msg m posts once and then calls onError(m).
            if (result.getResult() == 401) {
                EventBus.getDefault().post(new Sentinel());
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
