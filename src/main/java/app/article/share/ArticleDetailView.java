/*
 * View callbacks: showArticleDetail and showArticleInfo render a fetched article, and
 * onStatusChanged and onStatusReported acknowledge status requests.
 */
package app.article.share;

import com.dravovo.common.bean.ArticleDetailBean;

import navigation.mvp.MvpView;

public interface ArticleDetailView extends MvpView {

    void showArticleDetail(ArticleDetailBean articleDetailBean);

    void onStatusChanged();

    void onStatusReported();

    void showArticleInfo(ArticleDetailBean articleDetailBean);
}
