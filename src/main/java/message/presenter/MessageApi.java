/*
 * Declares the model calls the message screen makes. Each takes a session token and a subscriber
 * that receives the result: the device and message lists through ListResultSubscriber, and the
 * settings reply as a raw ResponseBody.
 */
package message.presenter;

import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.common.data.bean.MessageBean;

import app.net.subscriber.GenericSubscriber;
import app.net.subscriber.ListResultSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

import okhttp3.ResponseBody;

public interface MessageApi extends MvpModel {
    void getDeviceList(String token, ListResultSubscriber<List<DeviceInfo>> callback);
    void getMessageList(String token, ListResultSubscriber<List<MessageBean>> callback);
    void fetchSettings(String token, GenericSubscriber<ResponseBody> callback);
}
