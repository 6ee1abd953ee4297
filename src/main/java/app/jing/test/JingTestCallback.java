/*
 * Subscriber for a String result. The constructor keeps no reference to the activity, and both
 * handlers only read BaseActivity.TAG into a local variable.
 */
package app.jing.test;

import com.dravovo.base.BaseActivity;
import com.dravovo.mass.module.test.JingTestActivity;

import app.net.subscriber.DataResultSubscriber;

public class JingTestCallback extends DataResultSubscriber<String> {

    public JingTestCallback(JingTestActivity activity) {
    }

    @Override
    public void onSuccess(String result) {
        String tag = BaseActivity.TAG;
    }

    @Override
    public void onError(String message) {
        String tag = BaseActivity.TAG;
    }
}
