package app.wiki;

import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

/**
 * Keeps a reference to the WikiActivity and declares no methods of its own.
 */
public final class BannerPageListener implements XBanner.c_2 {
    public final WikiActivity activity;
    public BannerPageListener(WikiActivity activity) {
        this.activity = activity;
    }
}
