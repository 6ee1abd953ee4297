/*
 * Contract for the login module's network calls; each method starts a request and reports its
 * outcome only through the subscriber it is given.
 */
package login.presenter;

import com.dravovo.common.data.bean.JingTest;
import com.dravovo.common.data.bean.LoginInfo;

import app.net.subscriber.BitmapSubscriber;
import app.net.subscriber.DataResultSubscriber;
import navigation.mvp.MvpModel;

/**
 * 登录模块的数据分发模型。
 */
public interface LoginModel extends MvpModel {

    void sendSmsCode(String phone, String code, String key, DataResultSubscriber<String> subscriber);

    /**
     * On success this delivers the key that fetchCaptchaImage needs.
     */
    void fetchCaptchaKey(DataResultSubscriber<String> subscriber);

    /**
     * key is the value delivered by fetchCaptchaKey's success result.
     */
    void fetchCaptchaImage(String key, BitmapSubscriber subscriber);

    void uploadPushToken(String pushToken, String token, DataResultSubscriber<String> subscriber);

    void loginByCode(String phone, String code, DataResultSubscriber<LoginInfo> subscriber);

    /**
     * token is the session token; the implementation sends it as _token.
     */
    void fetchJingTest(String token, DataResultSubscriber<JingTest> subscriber);
}
