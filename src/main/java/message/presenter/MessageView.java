/*
 * Callbacks the message screen implements. The two list callbacks deliver devices and messages,
 * RetryDialogListener calls onRetry, and DeviceListCallback calls showError.
 */
package message.presenter;

import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.common.data.bean.MessageBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface MessageView extends MvpView {
    void showDevices(List<DeviceInfo> devices);
    void onSuccess(List<MessageBean> messages);
    void onRetry();
    void showError();
}
