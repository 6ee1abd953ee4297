package app.profession;

import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

/**
 * Requests the occupation list for the given token.
 */
public class ProfessionModelImpl implements ProfessionModel {

	@Override
	public void fetchProfessions(String token, PagedSubscriber<List<String>> subscriber) {

		HashMap<String, Object> headers = new HashMap<>();

		// The same "_appid" value is used in VerifyCodeCallback.
		headers.put("_appid", "106");

		headers.put("_token", token);

		// s0 receives the map after "_appid" and "_token" are set, before "_sign".
		headers.put("_sign", CommonUtils.getSign(headers));

		CommonUtils.createService(ApiService.class)
                .getOccupations(headers)
                .compose(CommonUtils.applySchedulers())
                .subscribe(subscriber);
	}
}
