package app.profession;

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
		headers.put("_sign", d.a.q.a.s0(headers));

		d.a.q.a.r(ApiService.class)
                .getOccupations(headers)
                .compose(d.a.q.a.w0())
                .subscribe(subscriber);
	}
}
