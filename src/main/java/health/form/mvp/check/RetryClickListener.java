/*
 * Handles taps on the check-record retry view: with a network it shows the current tab again and
 * triggers that tab fragment's refresh, otherwise it swaps the content view out for the retry
 * view.
 */
package health.form.mvp.check;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.check.CheckRecordActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.common.util.CommonUtils;

public final class RetryClickListener implements View.OnClickListener {
    public final CheckRecordActivity activity;

    public RetryClickListener(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            activity.showTab(activity.currentTab);
            // The tab's fragment reloads its first page, as a pull-to-refresh does.
            Fragment fragment = activity.fragments.get(activity.currentTab);
            // The fragment at currentTab must already have a view holding bp_refresh_layout and
            // must implement OnRefreshListener, or this line or the cast below throws.
            SmartRefreshLayout refreshLayout = fragment.getView().findViewById(R.id.bp_refresh_layout);
            ((OnRefreshListener) fragment).onRefresh(refreshLayout);
        } else {
            if (activity.mContentView != null) {
                activity.mContentView.setVisibility(View.GONE);
                activity.mRetryView.setVisibility(View.VISIBLE);
            }
        }
    }
}
