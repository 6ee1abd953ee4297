/*
 * Implements the five paged record loaders with one recipe per method: build a request map holding
 * the token, a fixed app id and the page number, sign that map, then call the matching ApiService
 * endpoint and subscribe the caller's PagedSubscriber to it after CommonUtils.applySchedulers. The
 * methods differ only in which endpoint they call, and the class keeps no state between calls.
 */
package health.form.mvp.check.pressure.record;

import com.dravovo.common.bean.BloodPressureBean;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.helper.ParamHelper;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

public class BloodPressureModel implements BloodPressureApi {

    @Override
    public void loadTemperatureRecords(int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        // All values are put as strings, so page 2 is sent as pageNum "2" beside _appid "106".
        params.put("pageNum", String.valueOf(page));
        // The signature is computed from the entries present at this point, so any parameter added
        // after this line is sent but not covered by _sign.
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();
        // A service instance is obtained on every call; nothing is cached in this class.
        ApiService service = CommonUtils.createService(ApiService.class);

        // Results and failures reach the caller only through pagedSubscriber; nothing is returned.
        service.getTempRecords(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);
    }

    @Override
    public void loadSugarRecords(int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("pageNum", String.valueOf(page));
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();
        ApiService service = CommonUtils.createService(ApiService.class);
        // Same request map as loadTemperatureRecords, sent to getGluRecords.
        service.getGluRecords(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);

    }

    @Override
    public void loadOxygenRecords(int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("pageNum", String.valueOf(page));
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();
        ApiService service = CommonUtils.createService(ApiService.class);
        // Differs from the others only in calling getSpo2Records.
        service.getSpo2Records(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);

    }

    @Override
    public void loadUricRecords(int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("pageNum", String.valueOf(page));
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();
        ApiService service = CommonUtils.createService(ApiService.class);
        // Only the endpoint, getUaRecords, differs.
        service.getUaRecords(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);

    }

    @Override
    public void loadPressureRecords(int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("pageNum", String.valueOf(page));
        params.put("_sign", CommonUtils.getSign(params));
        params.toString();
        ApiService service = CommonUtils.createService(ApiService.class);
        // Only the endpoint, getNibpRecords, differs from the sibling loaders.
        service.getNibpRecords(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);

    }
}
