package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type before flinging it (see
 * android.support.v4.view.NestedScrollingParent); no view here is one.
 */
public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }

    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
