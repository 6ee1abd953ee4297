/*
 * Tracks the search page's start-treatment checkbox. Each change swaps the background of the
 * activity's mLlStartTreat view and stores the checked state in the activity's treatReady flag.
 */
package app.ble.treatment;

import android.widget.CompoundButton;

import com.dravovo.mass.R;
import com.dravovo.mass.module.search.SearchConnectActivity;

/**
 * 设备搜索页：勾选框的监听事件
 */

public final class StartTreatCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchConnectActivity activity;
    public StartTreatCheckListener(SearchConnectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checkState) {
        // A checked box shows selector_btn_bg_1 and an unchecked box shows shape_btn_bg_1. Both
        // are looked up from the activity's resources on every change.
        activity.mLlStartTreat.setBackground(checkState ? activity.getResources().getDrawable(R.drawable.selector_btn_bg_1) : activity.getResources().getDrawable(R.drawable.shape_btn_bg_1));
        activity.treatReady = checkState;
    }
}
