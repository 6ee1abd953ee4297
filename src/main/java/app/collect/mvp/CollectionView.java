/*
 * Screen callbacks CollectionPresenter uses: hideLoading and showCollections for a loaded page,
 * and setPageNum then showError on failure.
 */
package app.collect.mvp;

import com.dravovo.common.bean.CollectionArticle;

import navigation.mvp.MvpView;

import java.util.List;

public interface CollectionView extends MvpView {

    void showError(String msg);

    void showCollections(List<CollectionArticle> collectionArticles, int pageNum, int numPerPage, int totalCount);

    void setPageNum(int pageNum);

    void hideLoading();
}
