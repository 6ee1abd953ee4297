package android.support.v4.app;

import android.os.Bundle;

/**
 * Never instantiated. arouter-compiler's RouteProcessor looks this type up (NPE if absent) and
 * arouter-api tests "instanceof" it when a route is a Fragment.
 */
public class Fragment {
    public void setArguments(Bundle args) {
    }
}
