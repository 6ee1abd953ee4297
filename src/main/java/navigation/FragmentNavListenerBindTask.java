/*
 * TimerTask that attaches one shared DebouncedClickListener to the home, mine and wiki bar layouts
 * of a BaseFragmentActivity. A Timer calls run on its own background thread, so the binding is
 * posted with runOnUiThread to keep the view calls on the UI thread.
 */
package navigation;

import android.widget.LinearLayout;

import com.dravovo.base.BaseFragmentActivity;

import java.util.TimerTask;

import app.ui.debounce.DebouncedClickListener;

public class FragmentNavListenerBindTask extends TimerTask {

    public final BaseFragmentActivity activity;
    public final LinearLayout homeLayout, mineLayout, wikiLayout;
    public final DebouncedClickListener navListener;

    /**
     * The listener comes second, between the home and mine layouts, so callers must pass arguments
     * in that order.
     */
    public FragmentNavListenerBindTask(BaseFragmentActivity activity,
                                       LinearLayout homeLayout,
                                       DebouncedClickListener navListener,
                                       LinearLayout mineLayout,
                                       LinearLayout wikiLayout) {
        this.activity = activity;
        this.homeLayout = homeLayout;
        this.navListener = navListener;
        this.mineLayout = mineLayout;
        this.wikiLayout = wikiLayout;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three layouts share one listener, which tells them apart by view id.
                homeLayout.setOnClickListener(navListener);
                mineLayout.setOnClickListener(navListener);
                wikiLayout.setOnClickListener(navListener);
            }
        });
    }
}
