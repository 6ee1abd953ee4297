/*
 * Long-press repeat listener that raises the intensity through the activity's presenter on every
 * tick, and does nothing while isDeviceInUse returns true.
 */
package app.treat;

import com.dravovo.mass.module.treat.TreatActivity;
import com.dravovo.mass.view.LongClickButton;

public final class TreatLongPressStopListener implements LongClickButton.OnRepeatListener {
    public final TreatActivity activity;

    public TreatLongPressStopListener(TreatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRepeat() {
        if (!this.activity.isDeviceInUse()) {
            this.activity.presenter.increaseIntensity();
        }
    }
}
