/*
 * Builds signed request parameters, sends user-profile edits and avatar downloads through
 * ApiService, and reports results on the default EventBus as UserInfoEvent. Each save method
 * except saveUserName caches its value in PreferenceStore first and then calls postUserInfo.
 * postUserInfo adds the token, app id and signature through baseParams. uploadUserIcon reads the
 * cached picture address, fetches the image and writes it to the app's files directory.
 */
package com.dravovo.mine.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dravovo.mine.data.event.UserInfoEvent;

import app.prefs.PreferenceStore;
import app.net.api.ApiService;
import app.net.subscriber.BitmapSubscriber;
import app.net.subscriber.DataResultSubscriber;
import app.common.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MineDataManager {

    private static final String TAG = MineDataManager.class.getSimpleName();
    private Context mContext;
    public PreferenceStore mPreferencesHelper;

    public MineDataManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferencesHelper = new PreferenceStore(context);
    }

    /**
     * _sign is computed over the token and app id only, and is added after signing, so it never
     * takes part in its own signature.
     */
    public Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("_token", mPreferencesHelper.getUserToken());
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        return params;
    }

    /**
     * Adds the token and app id to the caller's own map, signs everything present at that moment
     * and returns the same map. Every field must therefore be put in before this call, because
     * anything added later is not covered by _sign.
     */
    public Map<String, Object> baseParams(Map<String, Object> params) {
        params.put("_token", mPreferencesHelper.getUserToken());
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        return params;
    }

    /**
     * For example, key "sex" and value "male" go out as field=sex and value=male, plus _token,
     * _appid and _sign. On failure the event carries the error text where the key would otherwise
     * be.
     */
    private void postUserInfo(final String key, final String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("field", key);
        params.put("value", value);
        CommonUtils.createService(ApiService.class).modifyUserInfo(baseParams(params))
                .compose(CommonUtils.applySchedulers())
                .subscribe(new DataResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The name is written to preferences only after the server accepts it; the
                        // other fields were cached by their save methods before the request.
                        if (key.equals("name")) {
                            mPreferencesHelper.putStringSetting("USER_NAME", value);
                        }
                        EventBus.getDefault().post(new UserInfoEvent(true, key));
                    }

                    @Override
                    public void onError(String errorMsg) {
                        EventBus.getDefault().post(new UserInfoEvent(false, errorMsg));
                    }
                });
    }

    public void saveUserName(String userName) {
        postUserInfo("name", userName);
    }

    public void savePicAddress(String filePath) {
        // The local value is stored before the request, so it stays changed even if the server
        // reports an error.
        mPreferencesHelper.putStringSetting("USER_PIC_ADDRESS", filePath);
        postUserInfo("picAddress", filePath);
    }

    public void saveUserSex(String sex) {
        mPreferencesHelper.putStringSetting("USER_SEX", sex);
        postUserInfo("sex", sex);
    }

    public void saveUserProfesssion(String profession) {
        mPreferencesHelper.putStringSetting("USER_PROFESSION", profession);
        postUserInfo("profession", profession);
    }

    public void saveUserPost(String post) {
        mPreferencesHelper.putStringSetting("USER_POST", post);
        postUserInfo("userPost", post);
    }

    /**
     * Dates come from the birthday screen as year-month-day without zero padding, e.g. "1990-5-3".
     */
    public void saveUserBirthDate(String date) {
        mPreferencesHelper.putStringSetting("USER_BIRTH_DATE", date);
        postUserInfo("birthdate", date);
    }

    public void uploadUserIcon() {
        String userPicAddress = mPreferencesHelper.getUserPicAddress();
        // A null or empty stored address skips the request and posts no event.
        if(!TextUtils.isEmpty(userPicAddress)) {
            CommonUtils.createService(ApiService.class).getIcon(baseParams(), userPicAddress)
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new BitmapSubscriber() {
                                   @Override
                                   public void onSuccess(Bitmap bitmap) {
                                       if (bitmap != null) {
                                           // The image is saved as <userId>.png in internal
                                           // storage; a null bitmap or a failed download posts no
                                           // event.
                                           CommonUtils.saveBitmap(mContext.getFilesDir().getPath(),
                                                   mPreferencesHelper.getUserId() + ".png", bitmap);
                                           EventBus.getDefault().post(new UserInfoEvent(true, "picAddress", false));
                                       }
                                   }

                                   @Override
                                   public void onError(String errorMsg) {
                                   }
                               }
                    );
        }
    }

}
