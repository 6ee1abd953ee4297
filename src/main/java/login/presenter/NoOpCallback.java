/*
 * Subscriber for requests whose outcome needs no handling; it keeps no presenter, and its success
 * and error handlers change no state.
 */
package login.presenter;

import app.net.subscriber.DataResultSubscriber;

public class NoOpCallback extends DataResultSubscriber {

    public NoOpCallback(LoginPresenter presenter) {
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
    }

    @Override
    public void onError(String errorMsg) {
    }
}
