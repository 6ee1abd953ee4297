package app.wiki;

import android.view.View;
import android.widget.ImageView;

import com.dravovo.wiki.R;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

import app.collect.model.SelectableItem;

/**
 * Binds a banner page from the item's imageUrl, while WikiBannerGlideLoader uses imageRes. model
 * must be a SelectableItem and view an ImageView.
 */
public final class BannerImageLoader implements XBanner.d_2 {
    public final WikiActivity activity;
    public BannerImageLoader(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(XBanner banner, Object model, View view, int position) {
        SelectableItem item = (SelectableItem) model;
        String imageUrl = item.imageUrl;
        g.c.a.p.a request = g.c.a.b.b(activity).f.g(activity).n(item.imageUrl);
        int defaultImage = R.drawable.ic_wiki_banner_default;
        ((g.c.a.g_2) ((g.c.a.g_2) request.j(defaultImage)).f(defaultImage)).A((ImageView) view);
    }
}
