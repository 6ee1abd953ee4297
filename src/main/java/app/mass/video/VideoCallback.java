/*
 * Passes one page of fetched videos to the presenter's view: a non-empty list goes to showVideos
 * and an error goes to showMessage. Both first check that a view is attached; the paging values
 * are not used.
 */
package app.mass.video;

import com.dravovo.common.bean.VideoInfo;

import app.net.subscriber.PagedSubscriber;

import java.util.List;

public class VideoCallback extends PagedSubscriber<List<VideoInfo>> {
    public final VideoPresenter presenter;
    public VideoCallback(VideoPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onPageSuccess(List<VideoInfo>data, long timestamp, int pageNum, int numPerPage, int totalCount) {
        if(data != null && data.size() > 0 && presenter.getView() != null){
            ((VideoView)presenter.getView()).showVideos(data);
        }
    }
    @Override
    public void onError(String error) {
        if(presenter.getView() != null){
            ((VideoView)presenter.getView()).showMessage(error);
        }
    }
}
