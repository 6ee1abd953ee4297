package app.wiki;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dravovo.wiki.R;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

import app.collect.model.SelectableItem;

/**
 * Binds a banner page from the item's local typeId (a drawable). model must be a SelectableItem
 * and view an ImageView, or the casts throw.
 */
public final class WikiBannerGlideLoader implements XBanner.XBannerAdapter {
    public final WikiActivity activity;
    public WikiBannerGlideLoader(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadBanner(XBanner banner, Object model, View view, int position) {
        SelectableItem item = (SelectableItem) model;
        RequestManager requestManager = Glide.get(activity).getRequestManagerRetriever().get(activity);
        Integer imageRes = item.typeId;
        // Glide keys a resource image by the app version and night mode, so a new build or theme
        // loads it again.
        RequestBuilder<Drawable> request = requestManager.load(imageRes);
        int defaultImage = R.drawable.ic_wiki_banner_default;
        request.placeholder(defaultImage).error(defaultImage).into((ImageView) view);
    }
}
