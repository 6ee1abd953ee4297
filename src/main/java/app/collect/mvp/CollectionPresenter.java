/*
 * Loads one page of collected articles through the model and passes the outcome to the attached
 * CollectionView. createModel supplies a CollectionRepository, which lets loadCollections cast
 * model to CollectionRequestApi. On success the callback hides loading and shows the page. On
 * failure it rolls the page number back and shows the message.
 */
package app.collect.mvp;

import com.dravovo.common.bean.CollectionArticle;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

import java.util.List;

public class CollectionPresenter extends MvpPresenter {
    public final String tag = CollectionPresenter.class.getSimpleName();
    @Override
    public MvpModel createModel() { return new CollectionRepository(); }

    public void loadCollections (int boutique, String keyword, String category, String subCategory, int pageNum, String token) {

        ((CollectionRequestApi)model).fetchCollectedArticles(boutique, keyword, category, subCategory, pageNum, token, new PagedSubscriber<List<CollectionArticle>>() {
            @Override
            public void onPageSuccess(List<CollectionArticle> collectionArticles, long timestamp, int pageNum, int numPerPage, int totalCount) {
                if (getView() != null) {
                    ((CollectionView) getView()).hideLoading();
                    ((CollectionView) getView()).showCollections(collectionArticles, pageNum, numPerPage, totalCount);
                }
            }

            @Override
            public void onError(String msg) {
                // Page rollback: 3 becomes 2, and 1 or less becomes 1. Nothing runs if getView()
                // returns null.
                if (getView() != null) {
                    ((CollectionView) getView()).setPageNum(pageNum > 1 ? pageNum - 1 : 1);
                    ((CollectionView) getView()).showError(msg);
                }
            }
        });

    }

}
