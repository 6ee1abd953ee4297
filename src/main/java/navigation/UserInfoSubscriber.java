/*
 * Subscriber for SimpleUserInfo results that keeps no state: doOnNext defers to
 * DataResultSubscriber, and the success and error callbacks take no action.
 */
package navigation;

import com.dravovo.base.BaseActivity;
import com.dravovo.common.bean.SimpleUserInfo;
import com.dravovo.net.bean.BaseData;

import app.net.subscriber.DataResultSubscriber;

public class UserInfoSubscriber extends DataResultSubscriber<SimpleUserInfo> {

    public UserInfoSubscriber(BaseActivity activity) {
    }

    @Override
    public void onSuccess(SimpleUserInfo data) {
    }

    @Override
    public void doOnNext(BaseData<SimpleUserInfo> baseData) {
        super.doOnNext(baseData);
    }

    @Override
    public void onError(String message) {

    }
}
