package app.collection.article;

import com.dravovo.common.bean.CollectionArticle;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

public class ArticleListRepository implements ArticleListModel {

    @Override
    public void loadArticles(int boutique, String name, String tokenid, String targetid, int pageNum,
                             String appKey, PagedSubscriber<List<CollectionArticle>> subscriber) {
        HashMap params = new HashMap();
        params.put("_token", appKey);
        params.put("_appid", String.valueOf(106));
        params.put("boutique", boutique);
        params.put("vauge", name);
        params.put("one", tokenid);
        params.put("two", targetid);
        params.put("pageNum", String.valueOf(pageNum));
        // The signature covers every parameter put above, so it must be added last; anything added
        // after it is not signed.
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).getArticleList(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(subscriber);
    }
}
