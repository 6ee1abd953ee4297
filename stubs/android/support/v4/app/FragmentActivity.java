package android.support.v4.app;

import android.app.Activity;

/**
 * SmartRefreshLayout 2.x's ClassicsHeader tests "instanceof" this type (see
 * android.support.v4.view.NestedScrollingParent); no screen here is one.
 */
public class FragmentActivity extends Activity {
}
