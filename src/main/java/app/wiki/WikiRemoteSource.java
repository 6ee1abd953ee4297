/*
 * Performs the wiki network requests. Each method builds a parameter map, adds the app id 106 and
 * a signature computed from that map, creates the API service, applies the shared schedulers and
 * subscribes the caller's subscriber. _sign is put after every other entry, so getSign sees the
 * full map at that moment; nothing is added after it.
 */
package app.wiki;

import app.common.util.CommonUtils;

import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.common.data.bean.BannerBean;

import java.util.HashMap;
import java.util.List;

import app.net.api.ApiService;
import app.net.subscriber.ListResultSubscriber;
import app.net.subscriber.PagedSubscriber;

public class WikiRemoteSource implements WikiModel {
    @Override
    public void loadArticles(int type, String keyword, String category, String subCategory,
                             int pageNum, String token,
                             PagedSubscriber<List<CollectionArticle>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        // boutique carries type as an int, while pageNum and _appid are put as strings.
        params.put("boutique", type);
        // keyword and both category levels are put as given, including null or empty values.
        params.put("vauge", keyword);
        params.put("one", category);
        params.put("two", subCategory);
        params.put("pageNum", String.valueOf(pageNum));
        // getSign receives the map before _sign itself is added.
        params.put("_sign", CommonUtils.getSign(params));

        CommonUtils.createService(ApiService.class)
            .getArticleList(params)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }

    @Override
    public void loadCategories(ListResultSubscriber<List<CategoryBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_appid", String.valueOf(106));
        // Categories take no filter, so only the app id is signed.
        params.put("_sign", CommonUtils.getSign(params));

        CommonUtils.createService(ApiService.class)
            .getCategories(params)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }

    @Override
    public void loadBanners(String type, ListResultSubscriber<List<BannerBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The banner type goes under the key idx.
        params.put("idx", type);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();

        CommonUtils.createService(ApiService.class)
            .getScreenBanners(params)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }
}
