/*
 * First step of the two-step captcha fetch: it takes the key returned by the server and, through
 * the presenter's model, requests the matching image with a CaptchaImageCallback that carries the
 * same key.
 */
package login.presenter;

import android.text.TextUtils;

import app.net.subscriber.DataResultSubscriber;

/**
 * <pre>
 *     数据分发层拉取到验证码 KEY 之后的回调：
 *
 *     1. 验证码拉取遇到异常
 *     2. 验证码拉取没有异常
 * </pre>
 */
public class CaptchaKeyCallback extends DataResultSubscriber {

    public final LoginPresenter presenter;

    public CaptchaKeyCallback(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // 使用拉取到的 KEY 获取图形验证码。
        final String key = (String) response;
        // A null or empty key is treated like onError and reported as a captcha failure.
        if (!TextUtils.isEmpty(key)) {
            // With no model, the key is dropped and the view hears nothing.
            if (presenter.model != null) {
                ((LoginModel) presenter.model).fetchCaptchaImage(key, new CaptchaImageCallback(presenter, key));
            }
        } else {
            // KEY 为空，视为拉取失败
            if (presenter.getView() != null) {
                ((LoginView) presenter.getView()).onCaptchaFailed();
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // 在 UI 层告知用户验证码拉取失败。
        if (presenter.getView() != null) {
            ((LoginView) presenter.getView()).onCaptchaFailed();
        }
    }
}
