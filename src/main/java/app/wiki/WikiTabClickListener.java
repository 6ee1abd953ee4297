/*
 * Applies a tap on a category in the popup's list to the wiki activity: it records the category
 * name and article type, selects the tab at the same position, then updates the category
 * selection.
 */
package app.wiki;

import android.view.View;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.wiki.module.wiki.WikiActivity;

public final class WikiTabClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final WikiActivity.CategoryPopup popup;
    public WikiTabClickListener(WikiActivity.CategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(View view, int position) {
        popup.activity.categoryName =
            popup.activity.categories.get(position).getName();
        // One particular category name switches to article type 1 and clears the name, so it is
        // requested with no category; every other name uses type 0.
        if ("\u7cbe\u9009".equals(popup.activity.categoryName)) {
            popup.activity.articleType = 1;
            popup.activity.categoryName = "";
        } else popup.activity.articleType = 0;
        popup.activity.mTabLayout.getTabAt(position).select();
        WikiActivity.updateCategorySelection(popup.activity, position);
    }
}
