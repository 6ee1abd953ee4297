/*
 * Click listener that finishes the held BaseFragmentActivity directly through finish whenever the
 * bound view is clicked, with no other step.
 */
package navigation;

import android.view.View;

import com.dravovo.base.BaseFragmentActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final BaseFragmentActivity activity;

    public FinishClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
