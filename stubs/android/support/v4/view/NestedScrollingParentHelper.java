package android.support.v4.view;

import android.view.ViewGroup;

/**
 * SmartRefreshLayout 2.x's support-library name (see NestedScrollingParent) for AndroidX's helper.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
