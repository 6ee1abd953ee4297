package app.phone;

import app.common.util.CommonUtils;

import java.util.HashMap;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;

/**
 * On success, sends a second request built from the phone, the code and activity.numPicId.
 */
public class VerifyCodeCallback extends DataResultSubscriber<String> {

	public final ModifyPhoneActivity activity;

	public final String code;

	public final String phone;

	public VerifyCodeCallback(ModifyPhoneActivity activity, String phone, String code) {

		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void onError(String message) {

		String tag = BaseActivity.TAG;

		activity.showToast(message);
	}

	@Override
	public void onSuccess(String data) {

		String tag = BaseActivity.TAG;

		HashMap<String, Object> params = new HashMap<>();

		params.put("phone", phone);

		// This is read when the response arrives, not when this callback was created.
		params.put("numberId", activity.numPicId);

		params.put("code", code);

		params.put("key", "YOUR_API_KEY");

		params.put("_appid", "106");

		// CommonUtils.getSign receives the map before "_sign" is put, so entries added after this
		// line are not part of its input.
		params.put("_sign", CommonUtils.getSign(params));

		CommonUtils.createService(ApiService.class)
                .sendCode(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(new CountdownStarter(activity));
	}
}
