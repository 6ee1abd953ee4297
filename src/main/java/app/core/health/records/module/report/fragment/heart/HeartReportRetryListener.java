/*
 * Handles a retry click on the heart report detail screen. With a network it hides the no-network
 * layout and runs the activity's initView again; otherwise it shows that layout.
 */
package app.core.health.records.module.report.fragment.heart;

import android.view.View;

import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity;

import app.common.util.CommonUtils;

public final class HeartReportRetryListener implements View.OnClickListener {
    public final HeartReportDetailActivity activity;

    @Override
    public final void onClick(View view) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            activity.viewNoNetLayout.setVisibility(View.GONE);
            activity.initView();
            return;
        }
        // While offline, the click changes nothing except the layout's visibility.
        activity.viewNoNetLayout.setVisibility(View.VISIBLE);
    }

    public HeartReportRetryListener(HeartReportDetailActivity heartReportDetailActivity) {
        this.activity = heartReportDetailActivity;
    }
}
