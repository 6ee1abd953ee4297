/*
 * Observer for a paged BaseListData envelope. On result 0 it passes the data, unchecked as T, with
 * the timestamp, page number, page size and total count to onPageSuccess. Code 401 posts a
 * Sentinel on the default EventBus before onError, and other codes go to onError with the
 * envelope's message.
 */
package app.net.subscriber;

import com.dravovo.net.bean.BaseListData;

import app.common.Sentinel;
import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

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
        // Items arrive as Object through the raw ErrorObserver type, so an item that is not a
        // BaseListData fails here with ClassCastException.
        BaseListData listData = (BaseListData) result;

        if (listData.getResult() == 0) {
            onPageSuccess((T) listData.getData(), listData.getTimestamp(),
                    listData.getPageNum(), listData.getNumPerPage(), listData.getTotalCount());
        } else {
            if (listData.getResult() == 401) {
                EventBus.getDefault().post(new Sentinel());
                onError(listData.getMsg());
            } else {
                onError(listData.getMsg());
            }
        }
    }

    public abstract void onPageSuccess(T result, long timestamp, int pageNum, int numPerPage, int totalCount);

    @Override
    public void doOnCompleted() {

    }

    public abstract void onError(String msg);
}
