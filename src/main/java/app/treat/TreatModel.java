/*
 * Model contract for the treatment screen. It submits treatment data for a course, fetches the
 * user's info and fetches the video list, with each request signed through a RequestSigner and its
 * result delivered to a DataResultSubscriber.
 */
package app.treat;

import com.dravovo.common.bean.SimpleUserInfo;
import com.dravovo.common.bean.VideoInfo;

import navigation.mvp.MvpModel;
import app.api.RequestSigner;
import app.net.subscriber.DataResultSubscriber;

import java.util.List;
import java.util.Map;

public interface TreatModel extends MvpModel {
    void submitTreatData(RequestSigner requestSigner, Map<String, Object> params, String courseId, DataResultSubscriber<String> callback);

    void fetchUserInfo(RequestSigner requestSigner, Map<String, Object> params, DataResultSubscriber<SimpleUserInfo> callback);

    void fetchVideoList(RequestSigner requestSigner, DataResultSubscriber<List<VideoInfo>> callback);
}
