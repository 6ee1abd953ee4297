/*
 * Sends the signed collection-list request. It builds the parameter map, signs it, and subscribes
 * the caller's PagedSubscriber to the ApiService call.
 */
package app.collect.mvp;

import com.dravovo.common.bean.CollectionArticle;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

public class CollectionRepository implements CollectionRequestApi{

    @Override
    public void fetchCollectedArticles(int boutique, String keyword, String category, String subCategory, int pageNum, String token, PagedSubscriber<List<CollectionArticle>> subscriber) {
        HashMap params = new HashMap();
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        // boutique goes in as a boxed Integer, while _appid and pageNum go in as Strings.
        params.put("boutique", boutique);
        params.put("vauge", keyword);
        params.put("one", category);
        params.put("two", subCategory);
        params.put("pageNum", String.valueOf(pageNum));
        // The signature is computed before _sign is added, so it covers the seven keys above. Any
        // key put after this line is sent unsigned.
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        params.toString();
        CommonUtils.createService(ApiService.class).getCollectionList(params).compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }
}
