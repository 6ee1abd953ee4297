package android.support.v4.content;

/**
 * SmartRefreshLayout 2.x's support-library name (see android.support.v4.view.NestedScrollingParent)
 * for AndroidX's ContextCompat: its static members are AndroidX's.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
