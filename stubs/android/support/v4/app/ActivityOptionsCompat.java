package android.support.v4.app;

import android.os.Bundle;

/** Only named by arouter-api's Postcard.withOptionsCompat(..); wraps an androidx ActivityOptionsCompat. */
public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat delegate;

    /**
     * Public and wrapping an AndroidX object, unlike the support library's protected constructor.
     */
    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat delegate) {
        this.delegate = delegate;
    }

    public Bundle toBundle() {
        return delegate == null ? null : delegate.toBundle();
    }
}
