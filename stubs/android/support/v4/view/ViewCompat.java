package android.support.v4.view;

/**
 * SmartRefreshLayout 2.x's support-library name (see NestedScrollingParent) for AndroidX's
 * ViewCompat: its static members are AndroidX's.
 */
public class ViewCompat extends androidx.core.view.ViewCompat {
}
