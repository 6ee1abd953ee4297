/*
 * Closes the wiki category popup when the view it is set on is clicked; it holds the popup, not
 * the activity.
 */
package app.wiki;

import android.view.View;

import com.dravovo.wiki.module.wiki.WikiActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final WikiActivity.CategoryPopup popup;
    public DismissClickListener(WikiActivity.CategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }
}
