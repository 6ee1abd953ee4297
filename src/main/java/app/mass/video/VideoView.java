/*
 * Requires a video screen to show fetched video lists, besides the MvpView basics.
 */
package app.mass.video;

import com.dravovo.common.bean.VideoInfo;

import navigation.mvp.MvpView;

import java.util.List;

/**
 * 视频列表的view
 */

public interface VideoView extends MvpView {
    void showVideos(List<VideoInfo> videoInfos);
}
