/*
 * Model contract for fetching one page of collected articles, with the result delivered through
 * the given PagedSubscriber rather than returned.
 */
package app.collect.mvp;

import com.dravovo.common.bean.CollectionArticle;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

public interface CollectionRequestApi extends MvpModel {

    void fetchCollectedArticles(int boutique, String keyword, String category, String subCategory, int pageNum, String token, PagedSubscriber<List<CollectionArticle>> subscriber);

}
