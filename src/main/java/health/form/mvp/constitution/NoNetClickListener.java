/*
 * Each tap re-reads connectivity, then either reuses the activity's own onRefresh with its
 * mRefreshLayout, so a retry follows the pull-to-refresh path, or leaves the no-network layout on
 * screen.
 */
package health.form.mvp.constitution;

import android.view.View;

import com.dravovo.healthrecords.record.module.constitution.MedicineConstitutionActivity;

import app.common.util.CommonUtils;

/**
 * Hides the no-network layout and reloads the first page once connectivity returns, and keeps it
 * showing otherwise.
 */
public final class NoNetClickListener implements View.OnClickListener {
    public final MedicineConstitutionActivity activity;

    public NoNetClickListener(MedicineConstitutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(activity);
        if (networkAvailable) {
            activity.viewNoNetLayout.setVisibility(View.GONE);
            activity.onRefresh(activity.mRefreshLayout);
        } else {
            // Setting VISIBLE again changes nothing when the layout already shows, so repeated
            // taps while offline leave the screen as it is.
            activity.viewNoNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
