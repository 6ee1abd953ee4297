/*
 * Click listener that raises the intensity through the activity's presenter, but only while
 * isDeviceInUse returns false.
 */
package app.treat;

import android.view.View;

import com.dravovo.mass.module.treat.TreatActivity;

public final class TreatResumeClickListener implements View.OnClickListener {
    public final TreatActivity activity;

    public TreatResumeClickListener(TreatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.isDeviceInUse()) {
            this.activity.presenter.increaseIntensity();
        }
    }
}
