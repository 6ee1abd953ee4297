package app.collect.mvp;

import android.content.Intent;
import android.view.View;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.wiki.module.collect.CollectionActivity;
import com.dravovo.wiki.module.detail.ArticleDetailActivity;

/**
 * Item点击监听
 */
public final class CollectionItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener
{
    public final CollectionActivity activity;

    public CollectionItemClickListener(CollectionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * position indexes articles directly. The list must match adapter order, or the
     * wrong article opens or the index is out of bounds.
     */
    @Override
    public final void onItemClick(View v, int position)
    {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // The detail screen receives the article through the "id" extra.
        intent.putExtra("id", activity.articles.get(position).getId());
        activity.startActivity(intent);
    }
}
