/*
 * Receives the result of the device list request for MessagePresenter and hands it to the
 * MessageView. A non-null list goes to showDevices, and any error goes to showError.
 */
package message.presenter;

import com.dravovo.common.data.bean.DeviceInfo;
import app.net.subscriber.ListResultSubscriber;

import java.util.List;

public class DeviceListCallback extends ListResultSubscriber {
    public final MessagePresenter presenter;

    public DeviceListCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        List<DeviceInfo> result = (List<DeviceInfo>) response;
        // A null list is dropped silently.
        if (result == null) {
            return;
        }
        // When no view is attached, the reply is discarded.
        if (presenter.getView() != null) {
            ((MessageView) presenter.getView()).showDevices(result);
        }
    }

    @Override
    public void onError(String message) {
        if (presenter.getView() != null) {
            ((MessageView) presenter.getView()).showError();
        }
    }
}
