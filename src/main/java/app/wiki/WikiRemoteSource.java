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

/**
 * Each request is a map with a fixed _appid and a _sign value computed from the entries put before
 * it.
 */
public class WikiRemoteSource implements WikiModel {
    @Override
    public void loadArticles(int type, String query, String sort, String order, int tag, String page,
                             PagedSubscriber<List<CollectionArticle>> callback) {
        HashMap<String, Object> helper = new HashMap<>();
        // The trailing String argument is sent as _token, and the int argument as pageNum.
        helper.put("_token", page);
        helper.put("_appid", String.valueOf(106));
        // type goes in as an Integer, while pageNum and _appid are sent as Strings.
        helper.put("boutique", type);
        helper.put("vauge", query);
        helper.put("one", sort);
        helper.put("two", order);
        helper.put("pageNum", String.valueOf(tag));
        // _sign is computed from the map as it stands at this call, so it must stay the last entry
        // put. Anything added afterwards was not present when it was computed.
        helper.put("_sign", CommonUtils.getSign(helper));

        CommonUtils.createService(ApiService.class)
            .getArticleList(helper)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }

    @Override
    public void loadCategories(ListResultSubscriber<List<CategoryBean>> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("_appid", String.valueOf(106));
        data.put("_sign", CommonUtils.getSign(data));

        CommonUtils.createService(ApiService.class)
            .getCategories(data)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }

    @Override
    public void loadBanners(String page, ListResultSubscriber<List<BannerBean>> callback) {
        HashMap<String, Object> helper = new HashMap<>();
        // The String argument is sent as idx.
        helper.put("idx", page);
        helper.put("_appid", String.valueOf(106));
        helper.put("_sign", CommonUtils.getSign(helper));
        helper.toString();

        CommonUtils.createService(ApiService.class)
            .getScreenBanners(helper)
            .compose(CommonUtils.applySchedulers())
            .subscribe(callback);
    }
}
