/*
 * Debounced bottom-bar callback for a BaseActivity that picks the home, mine or wiki branch from
 * the clicked view's id. A branch does nothing when the activity's local class name already
 * contains that page's name, so tapping the current tab has no effect.
 */
package navigation;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.R;

import app.ui.debounce.DebouncedClickListener;

public final class BaseNavClickListener implements DebouncedClickListener.ClickCallback {

    public final BaseActivity activity;

    public BaseNavClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (v.getId() == R.id.base_ll_home) {
            if (!activity.getLocalClassName().contains("MainActivity")) {
                activity.goToMain();
            }
        } else if (v.getId() == R.id.base_ll_mine) {
            if (!activity.getLocalClassName().contains("MineActivity")) {
                activity.goToMine();
            }
        } else if (v.getId() == R.id.base_ll_wiki && !activity.getLocalClassName().contains("WikiActivity")) {
            // Only this branch finishes the activity here; the home and mine branches leave that
            // to goToMain and goToMine.
            ARouter.getInstance().build("/wiki/WikiActivity").navigation();
            activity.finish();
        }
    }
}
