/*
 * Click listener that closes the held BaseMVPActivity through its close method whenever the bound
 * view is clicked.
 */
package navigation.mvp;

import android.view.View;

import com.dravovo.base.mvp.BaseMVPActivity;

public final class MvpActivityClickListener implements View.OnClickListener {

    public final BaseMVPActivity activity;

    public MvpActivityClickListener(BaseMVPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.close();
    }
}
