/*
 * Handles the send-code response: on success it tells the login view the code was sent and starts
 * its countdown; on failure it shows the error message.
 */
package login.presenter;

import app.net.subscriber.DataResultSubscriber;

public class SendCodeCallback extends DataResultSubscriber {

    public final LoginPresenter presenter;

    public SendCodeCallback(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        final String result = (String) response;
        // onCodeSent is called before startCountdown, and neither runs when no view is attached.
        if (presenter.getView() != null) {
            // 验证码发送成功，通知 UI 层并开始倒计时。
            ((LoginView) presenter.getView()).onCodeSent();
            ((LoginView) presenter.getView()).startCountdown();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // 将错误信息回调至 UI 层
        if (presenter.getView() != null) {
            ((LoginView) presenter.getView()).showSendCodeError(errorMsg);
        }
    }
}
