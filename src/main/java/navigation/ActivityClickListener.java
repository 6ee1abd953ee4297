/*
 * Click listener that closes the held BaseActivity through its closeActivity method whenever the
 * bound view is clicked.
 */
package navigation;

import android.view.View;

import com.dravovo.base.BaseActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
