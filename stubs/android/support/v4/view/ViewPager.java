package android.support.v4.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type (see NestedScrollingParent); no view here is
 * one.
 */
public class ViewPager extends FrameLayout {
    public ViewPager(Context context) {
        super(context);
    }
}
