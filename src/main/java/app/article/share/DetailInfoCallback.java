/*
 * Subscriber for an article detail fetch. On success it passes the result to the presenter's view
 * through showArticleInfo, or skips it when no view is attached; errors are dropped.
 */
package app.article.share;

import com.dravovo.common.bean.ArticleDetailBean;

import app.net.subscriber.DataResultSubscriber;

public class DetailInfoCallback extends DataResultSubscriber<ArticleDetailBean> {
    public final ArticleDetailPresenter presenter;

    public DetailInfoCallback(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArticleDetailBean articleDetail) {
        if(presenter.getView() != null){
            presenter.getView().showArticleInfo(articleDetail);
        }
    }

    @Override
    public void onError(String message) {
    }
}
