/*
 * Builds each login request as a map of named parameters, gets an ApiService from
 * CommonUtils.createService, applies CommonUtils.applySchedulers and subscribes the caller's
 * subscriber. Calls that carry _appid end with _sign, which CommonUtils.getSign computes over the
 * map as filled up to that point. The two captcha calls send a fixed key entry instead and carry
 * no _sign.
 */
package login.presenter;

import com.dravovo.common.data.bean.JingTest;
import com.dravovo.common.data.bean.LoginInfo;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.net.subscriber.BitmapSubscriber;
import app.net.subscriber.DataResultSubscriber;

import java.util.HashMap;

/**
 * Holds no fields; every call builds a fresh parameter map and service object.
 */
public class LoginModelImpl implements LoginModel {

    @Override
    public void fetchJingTest(String token, DataResultSubscriber<JingTest> subscriber) {
        final HashMap<String, Object> params = new HashMap<>();
        // Only the session token and _appid go into this signed map.
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        // _sign must be put last: getSign sees only the entries present when it runs, so any entry
        // added afterwards would be left out of what it computes.
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).getLastJingTest(params)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 请求参数包含手机号、验证码与 numberId，并附带 appId 与签名。
     */
    @Override
    public void sendSmsCode(String phone, String code, String key, DataResultSubscriber<String> subscriber) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // key travels as numberId and code as code.
        params.put("numberId", key);
        params.put("code", code);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).sendCode(params)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 从服务器拉取一个 KEY，该 KEY 标识验证码图片。
     */
    @Override
    public void fetchCaptchaKey(DataResultSubscriber<String> subscriber) {
        final HashMap<String, Object> params = new HashMap<>();
        // This key entry is the fixed app key string, not a captcha key.
        params.put("key", "YOUR_APP_KEY");
        CommonUtils.createService(ApiService.class).sendVerifyCode(params)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 拉取验证码图片，key 为标识该图片的 KEY。
     */
    @Override
    public void fetchCaptchaImage(String key, BitmapSubscriber subscriber) {
        final ApiService api = CommonUtils.createService(ApiService.class);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("key", "YOUR_APP_KEY");
        // w and h are sent as the strings 200 and 76.
        params.put("w", "200");
        params.put("h", "76");
        // The key from fetchCaptchaKey goes as a separate argument, not inside params.
        api.getVerifyCodeImage(params, key)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public void uploadPushToken(String pushToken, String token, DataResultSubscriber<String> subscriber) {
        final HashMap<String, Object> params = new HashMap<>();
        // The push token is sent as pushToken, osType is always the integer 0, and the
        // session token goes as _token.
        params.put("pushToken", pushToken);
        params.put("osType", 0);
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).setPushConfig(params)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public void loginByCode(String phoneNum, String vcode, DataResultSubscriber<LoginInfo> subscriber) {
        final HashMap<String, Object> params = new HashMap<>();
        // phoneNum and vcode go under the same phone and code keys that sendSmsCode uses.
        params.put("phone", phoneNum);
        params.put("code", vcode);
        params.put("_appid", String.valueOf(106));
        params.put("_sign", CommonUtils.getSign(params));
        CommonUtils.createService(ApiService.class).loginByCode(params)
                .compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }
}
