/*
 * Delivers the result of a login request to the login view: a LoginInfo on success, or the error
 * message on failure.
 */
package login.presenter;

import com.dravovo.common.data.bean.LoginInfo;

import app.net.subscriber.DataResultSubscriber;

public class LoginCallback extends DataResultSubscriber {

    public final LoginPresenter presenter;

    public LoginCallback(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // 登录成功：将用户信息回调至 UI 层。
        final LoginInfo user = (LoginInfo) response;
        // A null LoginInfo is ignored, so the view gets neither success nor error.
        if (user != null) {
            // Both paths skip the view when the presenter has none attached.
            if (presenter.getView() != null) {
                ((LoginView) presenter.getView()).onLoginSuccess(user);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // 将错误信息回调至 UI 层
        if (presenter.getView() != null) {
            ((LoginView) presenter.getView()).showLoginError(errorMsg);
        }
    }
}
