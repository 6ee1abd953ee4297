/*
 * Builds a signed parameter map from the article filters, token and page number, then asks the API
 * service for the article list and subscribes the caller's subscriber after applying the common
 * schedulers.
 */
package app.collection.article;

import com.dravovo.common.bean.CollectionArticle;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

public class ArticleListRepository implements ArticleListModel {

    @Override
    public void loadArticles(int boutique, String keyword, String category, String subCategory, int pageNum,
                             String token, PagedSubscriber<List<CollectionArticle>> subscriber) {
        HashMap params = new HashMap();
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("boutique", boutique);
        params.put("vauge", keyword);
        params.put("one", category);
        params.put("two", subCategory);
        params.put("pageNum", String.valueOf(pageNum));
        // The signature is computed over every entry put so far, so this must stay the last put; a
        // parameter added after it would not be covered.
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).getArticleList(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(subscriber);
    }
}
