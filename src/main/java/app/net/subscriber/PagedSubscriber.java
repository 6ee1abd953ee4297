package app.net.subscriber;

import com.dravovo.net.bean.BaseListData;

import app.common.Sentinel;
import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Like ListResultSubscriber, but success also carries the timestamp and paging counters from the
 * envelope.
 */
public abstract class PagedSubscriber<T> extends ErrorObserver {
    @Override
    public void doOnSubscribe(Disposable d) {
    }

    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(Object result) {
        // Emitted values must be BaseListData, or this cast throws.
        BaseListData booleanResult = (BaseListData) result;

        if (booleanResult.getResult() == 0) {
            onPageSuccess((T) booleanResult.getData(), booleanResult.getTimestamp(),
                    booleanResult.getPageNum(), booleanResult.getNumPerPage(), booleanResult.getTotalCount());
        } else {
            // Result 401 posts a Sentinel and then reports the message. Every other nonzero code
            // only reports it.
            if (booleanResult.getResult() == 401) {
                EventBus.getDefault().post(new Sentinel());
                onError(booleanResult.getMsg());
            } else {
                onError(booleanResult.getMsg());
            }
        }
    }

    public abstract void onPageSuccess(T result, long timestamp, int pageNum, int numPerPage, int totalCount);

    @Override
    public void doOnCompleted() {

    }

    public abstract void onError(String msg);
}
