/*
 * Hides the soft keyboard when the view this listener is attached to loses focus, using the search
 * activity only to look up the input method service; gaining focus does nothing.
 */
package app.search;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravovo.wiki.module.search.SearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchActivity activity;
    public SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Hide the soft keyboard once the search field loses focus
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            // getSystemService can return null, and then the hide is skipped.
            if (imm != null) {
                // "input_method" is Context.INPUT_METHOD_SERVICE.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
