/*
 * Contract for the article detail data calls: two status requests and two detail fetches. Each
 * takes the article id and delivers its result through a DataResultSubscriber callback instead of
 * returning a value.
 */
package app.article.share;

import com.dravovo.common.bean.ArticleDetailBean;

import navigation.mvp.MvpModel;
import app.net.subscriber.DataResultSubscriber;

public interface ArticleDetailModel extends MvpModel{
    void submitStatus(String id, String type, String status, String token, DataResultSubscriber<String> callback);

    void cancelStatus(String id, String type, String status, String token, DataResultSubscriber<String> callback);

    void fetchArticleDetailByToken(String id, String token, DataResultSubscriber<ArticleDetailBean> callback);

    void fetchArticleDetail(String id, DataResultSubscriber<ArticleDetailBean> callback);
}
