/*
 * Fills the treatment session's video list from the network response and, when a view exists, sets
 * currentVideo to the first entry and shows it. A non-empty response also replaces the JSON cache
 * under JIAN_TREAT_URL_LIST, and onError fills the list from that cache in the same way. The list
 * is cleared only when there are videos to put in it, so an empty reply keeps the previous list.
 */
package app.treat;

import com.dravovo.common.bean.VideoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.net.subscriber.DataResultSubscriber;

import java.util.List;

public class TreatVideoListCallback extends DataResultSubscriber<List<VideoInfo>> {
    public final TreatmentSession presenter;

    public TreatVideoListCallback(TreatmentSession presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<VideoInfo> videoInfoList) {
        String tag = TreatmentSession.logTag;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            // Clearing in place keeps the same list instance on the session.
            this.presenter.videoList.clear();
            this.presenter.videoList.addAll(videoInfoList);
            if (this.presenter.getView() != null) {
                VideoInfo firstVideo = this.presenter.videoList.get(0);
                this.presenter.currentVideo = firstVideo.getVideo();
                this.presenter.getView().showVideo(this.presenter.videoList.get(0));
            }
            // The cache is written even when no view is attached, so a later error can still fall
            // back to it.
            String videoListStr = (new Gson()).toJson(videoInfoList);
            this.presenter.preferences.putStringSetting("JIAN_TREAT_URL_LIST", videoListStr);
        }

    }

    @Override
    public void onError(String message) {
        String tag = TreatmentSession.logTag;

        // Fall back to the video list cached by the last successful request
        String urlListStr = this.presenter.preferences.mPreferences.getString("JIAN_TREAT_URL_LIST", "");
        List<VideoInfo> videoInfoList = (List) (new Gson()).fromJson(urlListStr, (new TypeToken<List<VideoInfo>>() {
        }).getType());
        // A missing or empty cached list leaves the session's list and the view untouched.
        if (videoInfoList != null && videoInfoList.size() > 0) {
            this.presenter.videoList.clear();
            this.presenter.videoList.addAll(videoInfoList);
            if (this.presenter.getView() != null) {
                VideoInfo firstVideo = this.presenter.videoList.get(0);
                this.presenter.currentVideo = firstVideo.getVideo();

                this.presenter.getView().showVideo(this.presenter.videoList.get(0));
            }
        }
    }
}
