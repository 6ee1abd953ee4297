/*
 * Handles the result of the identity-verification request for the scan screen. On error it shows
 * the message as a toast. On success it stores the real name and ID card number in the activity's
 * user cache, then starts the countdown, shows a loading dialog and sends event 103, in that
 * order.
 */
package app.scan;

import com.dravovo.wiki.module.scan.ScanCodeActivity;

import app.net.subscriber.DataResultSubscriber;

public class IdentityCallback extends DataResultSubscriber<String> {
    /**
     * The name and ID number given at construction are the values onSuccess writes to the cache.
     */
    public final ScanCodeActivity activity; public final String realName;
    public final String idCard;
    public IdentityCallback(ScanCodeActivity activity,
                     String realName, String idCard) {
        this.activity = activity; this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void onError(String message) {
        activity.showToast(message);
        String TAG = activity.TAG;
    }

    @Override
    public void onSuccess(String s) {
        String TAG = activity.TAG;
        // Cache the verified identity before the scan flow continues
        activity.userCache.putStringSetting("REAL_NAME", realName);
        activity.userCache.putStringSetting("USER_ID_CARD", idCard);
        activity.startCountdown();
        activity.showLoadingDialog();
        activity.sendEvent(103);
    }
}
