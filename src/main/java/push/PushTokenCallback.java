/*
 * Subscriber for the push token upload that casts a success response to String and ignores errors.
 */
package push;

import app.net.subscriber.DataResultSubscriber;

public class PushTokenCallback extends DataResultSubscriber {
    @Override
    public void onSuccess(Object responseData) {
        String data = (String) responseData;
    }

    @Override
    public void onError(String msg) {

    }
}
