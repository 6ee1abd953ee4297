/*
 * Handles a back-button click on the H5 screen by stepping back in the web view's history or
 * closing the activity.
 */
package h5.navigation;

import android.text.TextUtils;
import android.view.View;

import com.dravovo.mine.module.h5.H5Activity;

@lombok.RequiredArgsConstructor
public final class BackClickListener implements View.OnClickListener {

    public final H5Activity activity;

    @Override
    public final void onClick(final View v) {
        activity.currentUrl = activity.mineWebView.getUrl();
        if (activity.mineWebView.canGoBack()) {
            // In record mode, a non-empty URL without calendar/list?date closes the screen even
            // when there is history to go back to.
            if (activity.isRecord && !TextUtils.isEmpty(activity.currentUrl)
                    && !activity.currentUrl.contains("calendar/list?date")) {
                activity.finish();
            } else {
                activity.mineWebView.goBack();
            }
        } else {
            activity.finish();
        }
    }
}
