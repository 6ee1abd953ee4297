/*
 * Builds a signed parameter map holding the token, a fixed app id and the page number. It then
 * subscribes the caller's paged subscriber to the getReportList call through the shared scheduler
 * transformer.
 */
package app.core.health.records.module.report.fragment.check;

import com.dravovo.common.bean.CommonReportBean;

import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;
import app.helper.ParamHelper;
import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

public class CheckReportModelImpl implements CheckReportModel {
    @Override
    public void loadCheckReports(int page, String token, PagedSubscriber<List<CommonReportBean>> subscriber) {
        HashMap<String, Object> paramsMap = ParamHelper.createMap("_token", token);
        paramsMap.put("_appid", String.valueOf(106));
        // The page is sent as a decimal string; for example, page 2 becomes "2".
        paramsMap.put("pageNum", String.valueOf(page));
        paramsMap.put("_sign", CommonUtils.getSign(paramsMap));
        CommonUtils.createService(ApiService.class).getReportList(paramsMap).compose(CommonUtils.applySchedulers()).subscribe(subscriber);
    }
}
