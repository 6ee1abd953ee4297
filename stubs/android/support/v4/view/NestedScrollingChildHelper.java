package android.support.v4.view;

import android.view.View;

/**
 * SmartRefreshLayout 2.x's support-library name (see NestedScrollingParent) for AndroidX's helper.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
