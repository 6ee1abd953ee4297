/*
 * Implements TreatModel by creating a new ApiService for each call, signing the request
 * parameters, applying CommonUtils.applySchedulers to the resulting stream and subscribing the
 * given callback. Results therefore reach the caller only through that subscriber, and no method
 * returns data directly.
 */
package app.treat;

import app.common.util.CommonUtils;

import com.dravovo.common.bean.SimpleUserInfo;
import com.dravovo.common.bean.VideoInfo;

import app.api.RequestSigner;
import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;

import java.util.List;
import java.util.Map;

public class TreatModelImpl implements TreatModel {


    @Override
    public void submitTreatData(RequestSigner requestSigner, Map<String, Object> params, String courseId, DataResultSubscriber<String> callback) {

        ApiService apiService = CommonUtils.createService(ApiService.class);
        // The caller's map is signed before it is handed to the service, so the request goes out
        // with the signed parameters.
        requestSigner.signParams(params);
        apiService.addCourseRecord(params, courseId).compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

    @Override
    public void fetchUserInfo(RequestSigner requestSigner, Map<String, Object> params, DataResultSubscriber<SimpleUserInfo> callback) {

        ApiService apiService = CommonUtils.createService(ApiService.class);
        requestSigner.signParams(params);
        apiService.getSimpleUserInfo(params).compose(CommonUtils.applySchedulers())
                .subscribe(callback);

    }

    @Override
    public void fetchVideoList(RequestSigner requestSigner, DataResultSubscriber<List<VideoInfo>> callback) {

        ApiService apiService = CommonUtils.createService(ApiService.class);
        // This request takes no parameters from the caller; the signer builds the whole signed
        // parameter map itself.
        apiService.getMassVideos(requestSigner.buildSignedParams()).compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

}
