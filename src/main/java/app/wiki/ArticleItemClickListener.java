/*
 * Opens the article detail screen for a tapped row of the wiki article list, passing that
 * article's id as the "id" extra.
 */
package app.wiki;

import android.content.Intent;
import android.view.View;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.wiki.module.detail.ArticleDetailActivity;
import com.dravovo.wiki.module.wiki.WikiActivity;

public final class ArticleItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final WikiActivity activity;
    public ArticleItemClickListener(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // position indexes activity.articles directly, so that list must match the adapter's rows
        // or get throws.
        intent.putExtra("id", activity.articles.get(position).getId());
        activity.startActivity(intent);
    }
}
