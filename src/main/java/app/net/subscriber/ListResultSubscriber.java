/*
 * Observer for a BaseListData envelope. Result 0 sends its data to onSuccess as T; 401 posts a
 * Sentinel on the default EventBus and then calls onError; any other code calls onError with the
 * envelope's message.
 */
package app.net.subscriber;

import com.dravovo.net.bean.BaseListData;

import app.common.Sentinel;
import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class ListResultSubscriber<T> extends ErrorObserver {

    @Override
    public void doOnSubscribe(Disposable d) {

    }


    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(Object result) {
        // The raw ErrorObserver type makes items arrive as Object. An item that is not a
        // BaseListData throws ClassCastException here, and the cast to T below is not checked at
        // run time.
        BaseListData listData = (BaseListData) result;
        if (listData.getResult() == 0) {
            onSuccess((T) listData.getData());
        } else {
            if (listData.getResult() == 401) {
                EventBus.getDefault().post(new Sentinel());
                onError(listData.getMsg());
            } else {
                onError(listData.getMsg());
            }
        }
    }

    @Override
    public void doOnCompleted() {
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String msg);
}
