/*
 * Long-press repeat listener that lowers the intensity through the activity's presenter on every
 * tick, and does nothing while isDeviceInUse returns true.
 */
package app.treat;

import com.dravovo.mass.module.treat.TreatActivity;
import com.dravovo.mass.view.LongClickButton;

public class TreatLongPressSkipListener implements LongClickButton.OnRepeatListener {

    public final TreatActivity activity;

    public TreatLongPressSkipListener(TreatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeat() {
        if(!activity.isDeviceInUse()){
            activity.presenter.decreaseIntensity();
        }
    }
}
