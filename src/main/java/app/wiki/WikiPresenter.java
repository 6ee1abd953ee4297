/*
 * Connects the wiki screen to its remote data: createModel returns a WikiRemoteSource, and each
 * fetch method casts the inherited model to WikiModel and passes an anonymous subscriber that
 * forwards the result to the attached WikiView. Every callback first checks that a view is still
 * attached, so results arriving after detach are dropped. On a successful page load the refresh
 * and load-more indicators are finished before the articles are shown; on failure the view's page
 * number is stepped back and the error shown.
 */
package app.wiki;

import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;

import java.util.List;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;
import app.net.subscriber.ListResultSubscriber;
import app.net.subscriber.PagedSubscriber;

public class WikiPresenter extends MvpPresenter {
    public static final String TAG = "k";
    @Override
    public MvpModel createModel() {
        return new WikiRemoteSource();
    }

    /**
     * A failed category load is ignored, leaving the view unchanged.
     */
    public void fetchCategories() {
        ((WikiModel)model).loadCategories(new ListResultSubscriber<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> data) {
                if (getView() != null) ((WikiView) getView()).showCategories(data);
            }

            @Override
            public void onError(String message) {}
        });
    }

    /**
     * pageNum is the page to fetch; the view keeps its own page counter, which onError adjusts.
     */
    public void fetchArticles(int type, String keyword, String category, String subCategory,
                              int pageNum, String token) {
        ((WikiModel)model).loadArticles(type, keyword, category, subCategory, pageNum, token,
                new PagedSubscriber<List<CollectionArticle>>() {
                    @Override
                    public void onPageSuccess(List<CollectionArticle> list, long timestamp, int pageNum, int numPerPage, int totalCount) {
                        if (getView() != null) {
                            ((WikiView) getView()).finishRefreshAndLoadMore();
                            ((WikiView) getView()).showArticles(list, pageNum, numPerPage, totalCount);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // pageNum is the page that was requested. A failed page 3 sets 2, and page 1
                        // or lower sets 1.
                        if (getView() != null) {
                            String TAG = WikiPresenter.TAG;
                            // Roll the page number back so the failed page can be requested again
                            ((WikiView) getView()).setPageNum(pageNum > 1 ? pageNum - 1 : 1);
                            ((WikiView) getView()).showError(message);
                        }
                    }
                });
    }
}
