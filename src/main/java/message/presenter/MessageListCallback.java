/*
 * Delivers the result of the message list request for MessagePresenter to MessageView.onSuccess,
 * but only when the list is non-null and a view is attached.
 */
package message.presenter;

import com.dravovo.common.data.bean.MessageBean;
import app.net.subscriber.ListResultSubscriber;

import java.util.List;

public class MessageListCallback extends ListResultSubscriber {
    public final MessagePresenter presenter;

    public MessageListCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        List<MessageBean> result = (List<MessageBean>) response;
        if (result == null) {
            return;
        }
        if (presenter.getView() != null) {
            ((MessageView) presenter.getView()).onSuccess(result);
        }
    }

    /**
     * Unlike in DeviceListCallback, a failed message request reaches no view method.
     */
    @Override
    public void onError(String message) {

    }
}
