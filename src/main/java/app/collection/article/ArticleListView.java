/*
 * Callbacks the article list screen implements so the presenter can show a page of results, report
 * errors and end the loading state.
 */
package app.collection.article;

import com.dravovo.common.bean.CollectionArticle;

import navigation.mvp.MvpView;

import java.util.List;

public interface ArticleListView extends MvpView {

    void showArticles(List<CollectionArticle> list, int pageNum, int numPerPage, int totalCount);

    void showError(String msg);

    void hideLoading();

    void setPageNum(int pageNum);
}
