package health.form.mvp.check;

import android.view.View;
import android.widget.LinearLayout;

import com.dravovo.healthrecords.record.module.check.CheckRecordActivity;

import app.common.util.CommonUtils;

/**
 * Retry handler for the record screen. When online it reloads the current tab; when offline it
 * keeps the retry view showing in place of the content.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final CheckRecordActivity activity;

    public RetryClickListener(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CheckRecordActivity it = activity;
        if (CommonUtils.isNetworkAvailable(it)) {
            it.showTab(it.currentTab);
        } else {
            LinearLayout linearLayout = it.mContentView;
            // The views are switched only when the content view exists; a null content view leaves
            // both views untouched.
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
                it.mRetryView.setVisibility(View.VISIBLE);
            }
        }
    }
}
