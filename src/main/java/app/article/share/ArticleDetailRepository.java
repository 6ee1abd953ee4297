/*
 * Builds request parameter maps, signs them and sends them through ApiService, then subscribes the
 * caller's callback after applying the shared scheduler transformer. Each method puts its own
 * fields and _appid first, then computes _sign from the map as it stands. Any key put after the
 * sign line is missing from the map that getSign saw, so _sign has to stay the last entry added.
 */
package app.article.share;

import com.dravovo.common.bean.ArticleDetailBean;

import java.util.HashMap;

import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;
import app.common.util.CommonUtils;

public class ArticleDetailRepository implements ArticleDetailModel{

    @Override
    public void submitStatus(String id, String type, String status, String token, DataResultSubscriber<String> callback) {
        // Both the status methods build the same map of id, type, status and token, and both send
        // it through addCollection.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("status", status);
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class)
                .addCollection(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

    @Override
    public void cancelStatus(String id, String type, String status, String token, DataResultSubscriber<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("status", status);
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class)
                .addCollection(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);

    }

    @Override
    public void fetchArticleDetailByToken(String id, String token, DataResultSubscriber<ArticleDetailBean> callback) {
        // Uses the same id as fetchArticleDetail but adds the user token before signing, and calls
        // getArticle instead of getRandomArticle.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class)
                .getArticle(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);

    }

    @Override
    public void fetchArticleDetail(String id, DataResultSubscriber<ArticleDetailBean> callback) {
        // No token is sent here, so getSign sees only id and _appid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class)
                .getRandomArticle(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }
}
