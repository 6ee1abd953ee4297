/*
 * Click listener that finishes the held BaseMVPFragmentActivity directly through finish whenever
 * the bound view is clicked, with no other step.
 */
package navigation.mvp;

import android.view.View;

import com.dravovo.base.mvp.BaseMVPFragmentActivity;

public final class MvpFinishClickListener implements View.OnClickListener {

    public final BaseMVPFragmentActivity activity;

    public MvpFinishClickListener(BaseMVPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
