/*
 * Receives the captcha image that was requested with a key and passes it to the login view with
 * that key, or tells the view that the fetch failed.
 */
package login.presenter;

import android.graphics.Bitmap;

import app.net.subscriber.BitmapSubscriber;

/**
 * <pre>
 *     数据呈现层拉取到验证码图片之后的响应操作。
 * </pre>
 */
public class CaptchaImageCallback extends BitmapSubscriber {

    public final LoginPresenter presenter;

    /**
     * The key the image was fetched for, handed back to the view alongside the bitmap.
     */
    public final String key;

    public CaptchaImageCallback(final LoginPresenter presenter, final String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null bitmap is dropped silently, so the view gets neither showCaptcha nor
        // onCaptchaFailed.
        if (bitmap != null) {
            // 图片拉取成功，交给 UI 界面显示。
            if (presenter.getView() != null) {
                ((LoginView) presenter.getView()).showCaptcha(key, bitmap);
                bitmap.getWidth();
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // 拉取失败时通知 UI 层。
        if (presenter.getView() != null) {
            ((LoginView) presenter.getView()).onCaptchaFailed();
        }
    }
}
