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

    public void loadArticles(int boutique, String name, String tokenid, String targetid, int pageNum,
                             String appKey) {
        ((ArticleListModel) model).loadArticles(boutique, name, tokenid, targetid, pageNum, appKey,
                new PagedSubscriber<List<CollectionArticle>>() {
                    @Override
                    public void onPageSuccess(List<CollectionArticle> collectionArticles,
                                              long data,
                                              int index,
                                              int size,
                                              int total) {
                        // The view may be detached by the time the response arrives, so every
                        // callback checks for it first.
                        if (getView() != null) {
                            ((ArticleListView) getView()).hideLoading();
                            ((ArticleListView) getView()).showArticles(collectionArticles, index, size, total);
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
