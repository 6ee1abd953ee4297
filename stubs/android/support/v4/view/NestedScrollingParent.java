package android.support.v4.view;

/**
 * SmartRefreshLayout 2.x is built against the support library (its users run Jetifier): its layout
 * implements this type. Nothing calls through it here.
 */
public interface NestedScrollingParent {
}
