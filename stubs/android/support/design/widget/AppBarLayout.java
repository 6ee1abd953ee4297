package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type and listens to its offsets (see
 * android.support.v4.view.NestedScrollingParent); no view here is one.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return 0;
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
