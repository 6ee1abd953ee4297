package app.wiki;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dravovo.wiki.R;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

import app.collect.model.SelectableItem;

/**
 * Binds a banner page from the item's label (the image URL), while WikiBannerGlideLoader uses
 * typeId (a drawable). model must be a SelectableItem and view an ImageView.
 */
public final class BannerImageLoader implements XBanner.XBannerAdapter {
    public final WikiActivity activity;
    public BannerImageLoader(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadBanner(XBanner banner, Object model, View view, int position) {
        SelectableItem item = (SelectableItem) model;
        String imageUrl = item.label;
        RequestBuilder<Drawable> request = Glide.get(activity).getRequestManagerRetriever().get(activity).load(item.label);
        int defaultImage = R.drawable.ic_wiki_banner_default;
        request.placeholder(defaultImage).error(defaultImage).into((ImageView) view);
    }
}
