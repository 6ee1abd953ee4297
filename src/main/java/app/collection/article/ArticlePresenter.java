/*
 * Presenter for the article list. It creates an ArticleListRepository as its model, forwards load
 * requests to it, and turns the paged subscriber's success and error callbacks into view calls.
 * Each view call is skipped when no view is attached, so a response that arrives after the view is
 * gone is dropped.
 */
package app.collection.article;

import com.dravovo.common.bean.CollectionArticle;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

import java.util.List;

public class ArticlePresenter extends MvpPresenter {
    public final String TAG = ArticlePresenter.class.getSimpleName();

    @Override
    public MvpModel createModel() {
        return new ArticleListRepository();
    }

    public void loadArticles(int boutique, String keyword, String category, String subCategory, int pageNum,
                             String token) {
        ((ArticleListModel) model).loadArticles(boutique, keyword, category, subCategory, pageNum, token,
                new PagedSubscriber<List<CollectionArticle>>() {
                    @Override
                    public void onPageSuccess(List<CollectionArticle> collectionArticles,
                                              long timestamp,
                                              int pageNum,
                                              int numPerPage,
                                              int totalCount) {
                        if (getView() != null) {
                            ((ArticleListView) getView()).hideLoading();
                            ((ArticleListView) getView()).showArticles(collectionArticles, pageNum, numPerPage, totalCount);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            ((ArticleListView) getView()).setPageNum(pageNum > 1 ? pageNum - 1 : 1);
                            ((ArticleListView) getView()).showError(message);
                        }
                    }
                });
    }
}
