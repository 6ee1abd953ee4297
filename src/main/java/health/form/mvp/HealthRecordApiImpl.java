/*
 * Fetches one health record over the network. It builds a request map with token, app id 106,
 * record id and signature, calls getLastHealthReport, and subscribes the caller's subscriber to
 * the result.
 */
package health.form.mvp;

import com.dravovo.common.bean.HealthRecordBean;

import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;
import app.helper.ParamHelper;
import app.common.util.CommonUtils;

import java.util.HashMap;

public class HealthRecordApiImpl implements HealthRecordApi {


    @Override
    public void fetchHealthRecord(String recordId, String token, DataResultSubscriber<HealthRecordBean> callback) {
        HashMap<String, Object> paramMaps = ParamHelper.createMap("_token", token);
        paramMaps.put("_appid", String.valueOf(106));
        paramMaps.put("_id", recordId);
        // getSign receives the map holding _token, _appid and _id, so a parameter must be added
        // before this line to be passed to it.
        paramMaps.put("_sign", CommonUtils.getSign(paramMaps));

        ApiService apiService = CommonUtils.createService(ApiService.class);

        apiService.getLastHealthReport(paramMaps).compose(CommonUtils.applySchedulers())
                .subscribe(callback);
    }

}
