package login.presenter;

import app.net.subscriber.DataResultSubscriber;

/**
 * Both outcomes are ignored and the presenter argument is not kept.
 */
public class NoOpCallback extends DataResultSubscriber {

    public NoOpCallback(LoginPresenter presenter) {
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        String a = LoginPresenter.TAG;
    }

    @Override
    public void onError(String errorMsg) {
        String a = LoginPresenter.TAG;
    }
}
