/*
 * Callbacks that the presenter's result handlers invoke on the login screen; each is reached
 * through presenter.getView() and only when a view is attached.
 */
package login.presenter;

import android.graphics.Bitmap;

import com.dravovo.common.data.bean.LoginInfo;

import navigation.mvp.MvpView;

/**
 * <pre>
 *     MVP - 定义了用户登录单元的视图层功能：
 *
 *     1. 启动计时器
 *     2. 展示图形验证码
 *     3. 展示发送验证码失败的有关提示
 *     4. 展示登录失败的有关提示
 * </pre>
 */
public interface LoginView extends MvpView {

    /**
     * 启动倒计时。
     */
    void startCountdown();

    /**
     * 显示从服务器拉取的验证码。
     */
    void showCaptcha(String key, Bitmap bitmap);

    /**
     * 显示验证码发送失败的信息。
     */
    void showSendCodeError(String message);

    /**
     * 显示登录失败的信息。
     */
    void showLoginError(String message);

    /**
     * 验证码拉取失败。
     */
    void onCaptchaFailed();

    /**
     * 验证码发送成功。
     */
    void onCodeSent();

    /**
     * LoginCallback calls this with the non-null LoginInfo returned by a successful login.
     */
    void onLoginSuccess(LoginInfo user);
}
