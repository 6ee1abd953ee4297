package android.support.v4.view;

/**
 * SmartRefreshLayout 2.x tests "instanceof" this type (see NestedScrollingParent).
 */
public interface ScrollingView {
}
