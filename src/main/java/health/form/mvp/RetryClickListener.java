/*
 * Retry handler for the health form screen. With the network available it hides the no-network
 * layout and asks the presenter to reload the record; otherwise it shows that layout.
 */
package health.form.mvp;

import android.view.View;

import com.dravovo.healthrecords.record.module.HealthFormActivity;
import app.common.util.CommonUtils;

public final class RetryClickListener implements View.OnClickListener{

    public final HealthFormActivity activity;

    public RetryClickListener(HealthFormActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(activity)){
            activity.viewNoNetLayout.setVisibility(View.GONE);
            activity.presenter.fetchRecord(activity.recordId, activity.userInfo.getUserToken());
        }else {
            activity.viewNoNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
