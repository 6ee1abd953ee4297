/*
 * Debounced bottom-bar callback for a BaseFragmentActivity that picks home, mine or wiki from the
 * clicked view's id, opens that route through ARouter and then finishes the current activity. A
 * branch is skipped when the activity's local class name already contains the target page's name,
 * so tapping the current tab does nothing.
 */
package navigation;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseFragmentActivity;
import com.dravovo.base.R;

import app.ui.debounce.DebouncedClickListener;
import app.prefs.PreferenceStore;

public final class FragmentNavClickListener implements DebouncedClickListener.ClickCallback {

    public final BaseFragmentActivity activity;

    public FragmentNavClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (v.getId() == R.id.base_ll_home) {
            if (!activity.getLocalClassName().contains("MainActivity")) {
                ARouter.getInstance().build("/app/mainActivity").navigation();
                activity.finish();
            }
        } else if (v.getId() == R.id.base_ll_mine) {
            if (!activity.getLocalClassName().contains("MineActivity")) {
                // A logged-out user gets the login route with the GOTO_MINE flag set, instead of
                // the mine page.
                if (PreferenceStore.getInstance(activity).isUserLogin()) {
                    ARouter.getInstance().build("/mine/mineActivity").navigation();
                } else {
                    // remember the target so the mine page opens after login
                    PreferenceStore.getInstance(activity).putBooleanSetting("GOTO_MINE", true);
                    ARouter.getInstance().build("/mine/LoginActivity").navigation();
                }
                // Runs after either branch, so the activity closes whether the mine page or the
                // login page was opened.
                activity.finish();
            }
        } else if (v.getId() == R.id.base_ll_wiki && !activity.getLocalClassName().contains("WikiActivity")) {
            ARouter.getInstance().build("/wiki/WikiActivity").navigation();
            activity.finish();
        }
    }
}
