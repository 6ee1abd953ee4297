package navigation.mvp;

import android.view.View;

import com.dravovo.base.R;
import com.dravovo.base.mvp.BaseMVPFragmentActivity;

import app.ui.debounce.DebouncedClickListener;

/**
 * Bottom-bar callback for BaseMVPFragmentActivity. Home and wiki finish this activity after the
 * route call, while mine goes through openMine.
 */
public final class MvpFragmentNavClickListener implements DebouncedClickListener.ClickCallback {

    public final BaseMVPFragmentActivity activity;

    public MvpFragmentNavClickListener(BaseMVPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (v.getId() == R.id.base_ll_home) {
            // This is a substring match, so any class name containing MainActivity also counts as
            // home.
            if (!activity.getLocalClassName().contains("MainActivity")) {
                g.a.a.a.d.a.b().a("/app/mainActivity").navigation();
                activity.finish();
            }
        } else if (v.getId() == R.id.base_ll_mine) {
            if (!activity.getLocalClassName().contains("MineActivity")) {
                activity.openMine();
            }
        } else if (v.getId() == R.id.base_ll_wiki && !activity.getLocalClassName().contains("WikiActivity")) {
            g.a.a.a.d.a.b().a("/wiki/WikiActivity").navigation();
            activity.finish();
        }
    }
}
