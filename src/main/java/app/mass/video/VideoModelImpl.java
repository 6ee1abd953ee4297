/*
 * Builds a signed video-list request and subscribes the caller's subscriber to it. The map holds
 * _token and _appid, then a _sign computed from them; type is passed separately to operateVideo.
 */
package app.mass.video;

import com.dravovo.common.bean.VideoInfo;

import app.common.util.CommonUtils;
import app.helper.ParamHelper;
import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

/**
 * 视频列表model的实现
 */

public class VideoModelImpl implements VideoModel {
    @Override
    public void requestVideos(String token, String type, PagedSubscriber<List<VideoInfo>> pagedSubscriber) {
        HashMap params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        // The signature is computed before _sign is added, so it covers only _token and _appid.
        params.put("_sign", CommonUtils.getSign(params));
        //请求
        CommonUtils.createService(ApiService.class).operateVideo(params, type)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);
    }
}
