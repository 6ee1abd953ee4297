/*
 * Implements all three requests with one shared pattern. It builds a parameter map from the token
 * and a fixed app id, signs the map and adds the signature, then calls the matching ApiService
 * endpoint through CommonUtils. The request is composed with applySchedulers and subscribed with
 * the caller's subscriber, so results reach the caller only through that subscriber.
 */
package message.presenter;

import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.common.data.bean.MessageBean;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.net.subscriber.GenericSubscriber;
import app.net.subscriber.ListResultSubscriber;
import app.helper.ParamHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class MessageApiImpl implements MessageApi {

    @Override
    public void getDeviceList(String token, ListResultSubscriber<List<DeviceInfo>> callback) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        // The app id goes in before signing, so the signature covers it.
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        // "_sign" is added only after getSign has read the map, so the signature is computed over
        // "_token" and "_appid" alone.
        params.put("_sign", sign);
        CommonUtils.createService(ApiService.class)
                .getUserDevices(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

    @Override
    public void getMessageList(String token, ListResultSubscriber<List<MessageBean>> callback) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        // Same order as the device request: the map is signed first and the signature added
        // afterwards.
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        CommonUtils.createService(ApiService.class)
                .getNewMessages(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

    @Override
    public void fetchSettings(String token, GenericSubscriber<ResponseBody> callback) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        CommonUtils.createService(ApiService.class)
                .getConfig(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }
}
