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

    /**
     * Success hides loading before showing the page. Results are dropped while no view is
     * attached.
     */
    public void loadCollections (int boutique, String vauge, String one, String two, int pageNum, String token) {

        ((CollectionRequestApi)model).fetchCollectedArticles(boutique, vauge, one, two, pageNum, token, new PagedSubscriber<List<CollectionArticle>>() {
            @Override
            public void onPageSuccess(List<CollectionArticle> collectionArticles, long num, int pageSize, int pageCount, int pageNum) {
                if (getView() != null) {
                    ((CollectionView) getView()).hideLoading();
                    ((CollectionView) getView()).showCollections(collectionArticles, pageSize, pageCount, pageNum);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    ((CollectionView) getView()).setPageNum(pageNum > 1 ? pageNum - 1 : 1);
                    ((CollectionView) getView()).showError(msg);
                }
            }
        });

    }

}
