/*
 * Builds and signs the same token, app id and page map as the record loaders, then subscribes the
 * caller's PagedSubscriber to ApiService.getConstitutionList after applySchedulers.
 */
package health.form.mvp.constitution;

import com.dravovo.common.bean.ConstitutionListBean;

import app.common.util.CommonUtils;
import app.net.api.ApiService;
import app.helper.ParamHelper;
import app.net.subscriber.PagedSubscriber;

import java.util.HashMap;
import java.util.List;

public class ConstitutionModel implements ConstitutionApi {

    @Override
    public void loadConstitutionList(int page, String token, final PagedSubscriber<List<ConstitutionListBean>> pagedSubscriber) {
        HashMap<String, Object> params = ParamHelper.createMap("_token", token);
        params.put("_appid", String.valueOf(106));
        params.put("pageNum", String.valueOf(page));
        // _sign covers only the three entries already in the map; anything put later goes
        // unsigned.
        params.put("_sign", CommonUtils.getSign(params));
        ApiService service = CommonUtils.createService(ApiService.class);
        service.getConstitutionList(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(pagedSubscriber);

    }


}
