/*
 * Builds request parameter maps stamped with the session token, an app id and a signature. Both
 * methods put _token and _appid first and only then compute _sign over the map, so the signature
 * covers every entry except itself; buildSignedParams starts from an empty map, while signParams
 * works on the caller's map.
 */
package app.api;

import android.content.Context;

import app.common.util.CommonUtils;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class RequestSigner {
    public Context appContext;
    public PreferenceStore session;
    public DatabaseHelper dbHelper;

    public RequestSigner(Context context) {
        this.appContext = context.getApplicationContext();
        this.session = new PreferenceStore(context);
        this.dbHelper = new DatabaseHelper(appContext);
    }

    public Map<String, Object> buildSignedParams() {
        Map<String, Object> params = new HashMap<>();
        String token = session.getUserToken();
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        return params;
    }

    /**
     * Changes the given map in place and returns that same instance; any existing _token, _appid
     * or _sign entries are overwritten.
     */
    public Map<String, Object> signParams(Map<String, Object> params) {
        String token = session.getUserToken();
        params.put("_token", token);
        params.put("_appid", String.valueOf(106));
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        return params;
    }
}
