package app.core.health.records.module.constitution.detail;

import android.view.View;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.constitution.detail.MedicineConstitutionDetailActivity;

import app.common.util.CommonUtils;

/**
 * Retry handler for the constitution detail screen. With the network up it starts a reload;
 * without it, the no-network layout stays shown.
 */
public final class MedicineConstitutionRetryListener implements View.OnClickListener {
    public final MedicineConstitutionDetailActivity activity;

    @Override
    public final void onClick(View it) {
        MedicineConstitutionDetailActivity medicineConstitutionDetailActivity = this.activity;
        if (CommonUtils.isNetworkAvailable(medicineConstitutionDetailActivity)) {
            // 8 is View.GONE. The layout is hidden before the reload request is started.
            medicineConstitutionDetailActivity.viewNoNetLayout.setVisibility(8);
            ConstitutionDetailPresenter presenter = medicineConstitutionDetailActivity.presenter;
            String id = medicineConstitutionDetailActivity.id;
            String token = medicineConstitutionDetailActivity.userHelper.getUserToken();
            ((ConstitutionDetailModel) presenter.model).loadConstitutionDetail(id, token, new ConstitutionDetailCallback(presenter));
            medicineConstitutionDetailActivity.setHeadTitle(R.string.medicine_constitution);
            return;
        }
        // 0 is View.VISIBLE. When offline, no request is made.
        medicineConstitutionDetailActivity.viewNoNetLayout.setVisibility(0);
    }

    public MedicineConstitutionRetryListener(MedicineConstitutionDetailActivity medicineConstitutionDetailActivity) {
        this.activity = medicineConstitutionDetailActivity;
    }
}
