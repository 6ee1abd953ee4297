/*
 * Contract for the model that fetches one page of collection articles matching the given filters
 * and delivers it to a paged subscriber.
 */
package app.collection.article;

import com.dravovo.common.bean.CollectionArticle;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

public interface ArticleListModel extends MvpModel {
    void loadArticles(int boutique, String keyword, String category, String subCategory, int pageNum,
                      String token, PagedSubscriber<List<CollectionArticle>> subscriber);
}
