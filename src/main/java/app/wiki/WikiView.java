/*
 * Lists what the wiki presenter calls on its screen: showing banners, categories and a page of
 * articles, stopping the refresh and load-more indicators, setting the page counter and showing an
 * error message.
 */
package app.wiki;

import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.common.data.bean.BannerBean;

import java.util.List;

import navigation.mvp.MvpView;

public interface WikiView extends MvpView {
    void showBanners(List<BannerBean> banners);
    void showCategories(List<CategoryBean> categories);
    /**
     * pageNum, numPerPage and totalCount are passed on from the paged response.
     */
    void showArticles(List<CollectionArticle> articles,
                      int pageNum, int numPerPage, int totalCount);
    void finishRefreshAndLoadMore();
    void setPageNum(int pageNum);
    void showError(String message);
}
