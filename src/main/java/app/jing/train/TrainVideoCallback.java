/*
 * Handles the training video list response. For a non-empty list it plays the first video through
 * the activity and caches the whole list as JSON under JING_TRAIN_URL_LIST. A null or empty list,
 * or an error, leaves the player and the cache unchanged.
 */
package app.jing.train;

import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.module.train.JingTrainActivity;
import com.google.gson.Gson;

import app.net.subscriber.DataResultSubscriber;

import java.util.List;

public class TrainVideoCallback extends DataResultSubscriber<List<VideoInfo>> {

    public final JingTrainActivity activity;

    public TrainVideoCallback(JingTrainActivity trainActivity) {
        this.activity = trainActivity;
    }

    @Override
    public void onSuccess(List<VideoInfo> videoInfos) {
        if (videoInfos != null && videoInfos.size() > 0) {
            VideoInfo vInfo = videoInfos.get(0);
            activity.playTrainVideo(vInfo);

            String urlListStr = new Gson().toJson(videoInfos);
            activity.cache.putStringSetting("JING_TRAIN_URL_LIST", urlListStr);
        }
    }

    @Override
    public void onError(String message) {
    }
}
