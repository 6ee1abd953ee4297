package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type before flinging it (see
 * android.support.v4.view.NestedScrollingParent); no view here is one.
 */
public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public void fling(int velocityY) {
    }
}
