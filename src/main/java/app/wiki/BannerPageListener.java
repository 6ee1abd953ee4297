/*
 * Handles a tap on a wiki banner page by starting either the article detail screen or the web link
 * screen from the tapped item's fields.
 */
package app.wiki;

import android.content.Intent;
import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;
import com.dravovo.wiki.module.detail.ArticleLinkActivity;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

import app.collect.model.SelectableItem;

/**
 * Opens a banner's target: jumpType (value) "1" is an article whose id is jumpUrl (extra), "2" a
 * web page at jumpUrl.
 */
public final class BannerPageListener implements XBanner.OnItemClickListener {
    public final WikiActivity activity;
    public BannerPageListener(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(XBanner banner, Object model, View view, int position) {
        // The cast requires the banner to be filled with SelectableItem models, which the banner
        // loaders also cast to.
        SelectableItem item = (SelectableItem) model;
        // Comparing from the literal keeps a null value from throwing; any value other than "1" or
        // "2" opens nothing.
        if ("1".equals(item.value)) {
            activity.startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("id", item.extra));
        } else if ("2".equals(item.value)) {
            // The same extra field is passed here under the key "urlAbout" rather than "id".
            activity.startActivity(new Intent(activity, ArticleLinkActivity.class).putExtra("urlAbout", item.extra));
        }
    }
}
