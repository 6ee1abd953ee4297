/*
 * Subscriber for an article detail fetch that sends a successful result to showArticleDetail on
 * the presenter's attached view. With no view attached, or on error, it does nothing.
 */
package app.article.share;

import com.dravovo.common.bean.ArticleDetailBean;

import app.net.subscriber.DataResultSubscriber;

public class DetailShowCallback extends DataResultSubscriber<ArticleDetailBean> {
    public final ArticleDetailPresenter presenter;

    public DetailShowCallback(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArticleDetailBean articleDetail) {
        if(presenter.getView() != null){
            presenter.getView().showArticleDetail(articleDetail);
        }
    }

    @Override
    public void onError(String message) {
    }
}
