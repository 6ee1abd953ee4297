/*
 * Declares the video-list request: a token and type go in, and results come back through the given
 * paged subscriber.
 */
package app.mass.video;

import com.dravovo.common.bean.VideoInfo;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

/**
 * 视频列表的model
 */

public interface VideoModel extends MvpModel {
    void requestVideos(String token, String type, PagedSubscriber<List<VideoInfo>> pagedSubscriber);
}
