package app.core.health.records.module.report;

import android.view.View;

import com.dravovo.healthrecords.record.module.report.CheckReportActivity;

import app.common.util.CommonUtils;

/**
 * Only toggles the no-network layout. Unlike the other retry listeners, it starts no reload
 * itself.
 */
public final class CheckReportRetryListener implements View.OnClickListener {
    public final CheckReportActivity activity;

    @Override
    public final void onClick(View view) {
        CheckReportActivity checkReportActivity = this.activity;
        if (CommonUtils.isNetworkAvailable(checkReportActivity)) {
            // 8 is View.GONE.
            checkReportActivity.viewNoNetLayout.setVisibility(8);
            return;
        }
        checkReportActivity.viewNoNetLayout.setVisibility(0);
    }

    public CheckReportRetryListener(CheckReportActivity checkReportActivity) {
        this.activity = checkReportActivity;
    }
}
