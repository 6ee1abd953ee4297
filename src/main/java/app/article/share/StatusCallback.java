/*
 * Subscriber for a status request that calls onStatusChanged on the presenter's attached view on
 * success. With no view attached, or on error, it does nothing.
 */
package app.article.share;

import app.net.subscriber.DataResultSubscriber;

public class StatusCallback extends DataResultSubscriber<String> {
    public final ArticleDetailPresenter presenter;

    public StatusCallback(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String s) {
        if(presenter.getView() != null){
            presenter.getView().onStatusChanged();
        }
    }

    @Override
    public void onError(String message) {
    }
}
