/*
 * Shows the phone number from a user-info response on the treatment session's view. Nothing is
 * shown when the view is gone or the result is null, and an error only reads the session's log
 * tag.
 */
package app.treat;

import com.dravovo.common.bean.SimpleUserInfo;

import app.net.subscriber.DataResultSubscriber;

public class TreatUserInfoCallback extends DataResultSubscriber<SimpleUserInfo> {
    public final TreatmentSession presenter;

    public TreatUserInfoCallback(TreatmentSession presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SimpleUserInfo userInfo) {
        String tag = TreatmentSession.logTag;

        if (this.presenter.getView() != null && userInfo != null) {
            this.presenter.getView().showPhone(userInfo.getPhoneNumber());
        }

    }

    @Override
    public void onError(String message) {
        String tag = TreatmentSession.logTag;

    }
}
