/*
 * Builds a request map from the token, a fixed app id and the record id, then signs it. It then
 * calls the getLastConstitution endpoint and subscribes the caller's subscriber through the shared
 * scheduler transformer.
 */
package app.core.health.records.module.constitution.detail;

import com.dravovo.common.bean.ConstitutionDetailBean;

import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;
import app.helper.ParamHelper;
import app.common.util.CommonUtils;

import java.util.HashMap;

public class ConstitutionDetailModelImpl implements ConstitutionDetailModel {
    @Override
    public void loadConstitutionDetail(String id, String token, DataResultSubscriber<ConstitutionDetailBean> subscriber) {
        HashMap<String, Object> paramsMap = ParamHelper.createMap("_token", token);
        paramsMap.put("_appid", String.valueOf(106));
        paramsMap.put("_id", id);
        // The signature is added last, so it is computed over the token, app id and id.
        paramsMap.put("_sign", CommonUtils.getSign(paramsMap));
        CommonUtils.createService(ApiService.class).getLastConstitution(paramsMap).compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }
}
