package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type (see
 * android.support.v4.view.NestedScrollingParent); no view here is one.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
