/*
 * Maps a debounced bottom-bar click to a page change, choosing the branch by view id. A branch is
 * skipped when the activity's local class name already contains the target page's name, so tapping
 * the current tab does nothing.
 */
package navigation.mvp;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.R;
import com.dravovo.base.mvp.BaseMVPActivity;

import app.ui.debounce.DebouncedClickListener;

/**
 * Bottom-bar callback for BaseMVPActivity. Home and wiki finish this activity after the route
 * call, while mine goes through navigateToMine.
 */
public final class MvpNavClickListener implements DebouncedClickListener.ClickCallback {

    public final BaseMVPActivity activity;

    public MvpNavClickListener(BaseMVPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (v.getId() == R.id.base_ll_home) {
            if (!activity.getLocalClassName().contains("MainActivity")) {
                ARouter.getInstance().build("/app/mainActivity").navigation();
                // Finishing after the route call keeps the old page from staying under the new
                // one.
                activity.finish();
            }
        } else if (v.getId() == R.id.base_ll_mine) {
            if (!activity.getLocalClassName().contains("MineActivity")) {
                // This listener does not finish the activity here; any finishing or login handling
                // is left to navigateToMine.
                activity.navigateToMine();
            }
        } else if (v.getId() == R.id.base_ll_wiki && !activity.getLocalClassName().contains("WikiActivity")) {
            ARouter.getInstance().build("/wiki/WikiActivity").navigation();
            activity.finish();
        }
    }
}
