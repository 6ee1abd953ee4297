package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * SmartRefreshLayout 2.x looks for this type inside a CoordinatorLayout (see
 * android.support.v4.view.NestedScrollingParent); no view here is one.
 */
public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
