/*
 * Handles a retry click on the constitution detail screen. With a network it reloads the detail
 * for the activity's id through the presenter's model, using ConstitutionDetailCallback, and
 * resets the head title. Without one it shows the no-network layout again.
 */
package app.core.health.records.module.constitution.detail;

import android.view.View;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.constitution.detail.MedicineConstitutionDetailActivity;

import app.common.util.CommonUtils;

public final class MedicineConstitutionRetryListener implements View.OnClickListener {
    public final MedicineConstitutionDetailActivity activity;

    @Override
    public final void onClick(View it) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            // The layout is hidden before the reload request is started.
            activity.viewNoNetLayout.setVisibility(View.GONE);
            ConstitutionDetailPresenter presenter = activity.presenter;
            String id = activity.id;
            // The token is read when the user clicks, not when the screen opened.
            String token = activity.userHelper.getUserToken();
            ((ConstitutionDetailModel) presenter.model).loadConstitutionDetail(id, token, new ConstitutionDetailCallback(presenter));
            activity.setHeadTitle(R.string.medicine_constitution);
            return;
        }
        // When offline, no request is made.
        activity.viewNoNetLayout.setVisibility(View.VISIBLE);
    }

    public MedicineConstitutionRetryListener(MedicineConstitutionDetailActivity medicineConstitutionDetailActivity) {
        this.activity = medicineConstitutionDetailActivity;
    }
}
