/*
 * Reads the raw settings reply and decides whether stored state is kept. If the body is empty,
 * contains "<!DOCTYPE", or is JSON whose "result" is not 0, the PreferenceStore is cleared with
 * clearPreservingState(false) and a new Marker is posted on the default EventBus for subscribers.
 * A result of 0 leaves stored state alone. Read and parse failures are only printed.
 */
package message.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Marker;
import app.net.subscriber.GenericSubscriber;
import app.prefs.PreferenceStore;

public class SessionCheckCallback extends GenericSubscriber {

    public final Context context;

    public SessionCheckCallback(MessagePresenter presenter,
                                Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;
        try {
            // body.string() consumes the response body, so it can be read only this once.
            String json = body.string();
            // A body containing "<!DOCTYPE" is treated like an empty one, not parsed as JSON.
            if (!TextUtils.isEmpty(json) && !json.contains("<!DOCTYPE")) {
                JSONObject result = new JSONObject(json);
                // A missing "result" key makes get throw JSONException, which is caught below. A
                // non-integer value fails the cast instead.
                int errorCode = (Integer) result.get("result");
                if (errorCode == 0) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        data.optBoolean("useWS");
                    }
                } else {
                    PreferenceStore.getInstance(context).clearPreservingState(false);
                    Marker marker = new Marker();
                    EventBus.getDefault().post(marker);
                }
            } else {
                PreferenceStore
                        .getInstance(context)
                        .clearPreservingState(false);

                Marker marker = new Marker();
                EventBus.getDefault().post(marker);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {

            return;
        }

    }
}
