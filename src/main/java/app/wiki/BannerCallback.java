/*
 * Receives the banner list from the wiki banner request and hands it to the presenter's view;
 * errors are ignored.
 */
package app.wiki;

import com.dravovo.common.data.bean.BannerBean;

import java.util.List;

import app.net.subscriber.ListResultSubscriber;

public class BannerCallback extends ListResultSubscriber<List<BannerBean>> {
    public final WikiPresenter presenter;
    public BannerCallback(WikiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        String TAG = WikiPresenter.TAG;
    }

    @Override
    public void onSuccess(List<BannerBean> data) {
        // If the view is no longer attached, the data is dropped.
        if (presenter.getView() != null)
            ((WikiView) presenter.getView()).showBanners(data);
    }
}
