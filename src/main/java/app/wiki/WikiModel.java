/*
 * Declares the three wiki data requests, each reporting back through a subscriber passed by the
 * caller: banners by type, all categories, and one page of articles filtered by type, keyword, two
 * category levels and page number.
 */
package app.wiki;

import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.common.data.bean.BannerBean;

import java.util.List;

import navigation.mvp.MvpModel;
import app.net.subscriber.ListResultSubscriber;
import app.net.subscriber.PagedSubscriber;

public interface WikiModel extends MvpModel {
    void loadBanners(String type, ListResultSubscriber<List<BannerBean>> callback);
    void loadCategories(ListResultSubscriber<List<CategoryBean>> callback);
    void loadArticles(int type, String keyword, String category, String subCategory,
                      int pageNum, String token,
                      PagedSubscriber<List<CollectionArticle>> callback);
}
