package app.core.health.records.module.report;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravovo.base.BaseLazyMVPFragment;

import com.dravovo.healthrecords.record.module.report.CheckReportActivity;

import app.common.util.CommonUtils;

/**
 * Retry handler for the report screen. Online, it hides the no-network layout and reloads the
 * first page of each report list already shown; offline, the layout stays.
 */
public final class CheckReportRetryListener implements View.OnClickListener {
    public final CheckReportActivity activity;

    @Override
    public final void onClick(View view) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            activity.viewNoNetLayout.setVisibility(View.GONE);
            for (Fragment fragment : activity.fragments) {
                if (fragment.getView() != null) {
                    ((BaseLazyMVPFragment) fragment).loadLazyData();
                }
            }
            return;
        }
        activity.viewNoNetLayout.setVisibility(View.VISIBLE);
    }

    public CheckReportRetryListener(CheckReportActivity checkReportActivity) {
        this.activity = checkReportActivity;
    }
}
