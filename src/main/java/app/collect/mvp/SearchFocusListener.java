/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package app.collect.mvp;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravovo.wiki.module.collect.CollectionActivity;

/**
 * 失去焦点时隐藏软键盘
 */
public final class SearchFocusListener implements View.OnFocusChangeListener
{
    public final CollectionActivity activity;

    public SearchFocusListener(CollectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
        {
            // "input_method" is Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null)
            {
                // The window token comes from the view that lost focus. HIDE_NOT_ALWAYS leaves the
                // keyboard up if it was forced open.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
