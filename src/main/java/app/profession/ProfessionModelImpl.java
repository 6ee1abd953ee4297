/*
 * Builds the signed request parameters for the profession list and subscribes the caller's
 * subscriber to the API call.
 */
package app.profession;

import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

import app.net.api.ApiService;
import app.net.subscriber.PagedSubscriber;

public class ProfessionModelImpl implements ProfessionModel {

	@Override
	public void fetchProfessions(String token, PagedSubscriber<List<String>> subscriber) {

		HashMap<String, Object> params = new HashMap<>();

		params.put("_appid", "106");

		params.put("_token", token);

		// CommonUtils.getSign receives the map after "_appid" and "_token" are set, before "_sign".
		params.put("_sign", CommonUtils.getSign(params));

		// applySchedulers is composed before subscribe, so the subscriber receives the result on
		// the schedulers that method sets.
		CommonUtils.createService(ApiService.class)
                .getOccupations(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(subscriber);
	}
}
