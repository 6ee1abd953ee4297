/*
 * Runs a fresh collection search when the soft keyboard's search key is pressed. The trimmed text
 * becomes the activity's keyword, paging restarts at page 1, and the keyboard is hidden.
 */
package app.collect.mvp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovo.wiki.module.collect.CollectionActivity;

import app.common.util.CommonUtils;

/**
 * 搜索监听
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    public final CollectionActivity activity;

    public SearchEditorActionListener(CollectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // 软键盘搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            if (activity.mTvSearch != null)
            {
                activity.mEtSearchContent.setCursorVisible(false);
            }
            EditText searchContent = activity.mEtSearchContent;
            if (searchContent != null)
            {
                // Paging is reset before the request, so the new keyword starts at page 1 with
                // no-more-data cleared. boutique is 0 and both category filters are empty.
                activity.keyword = searchContent.getText().toString().trim();
                activity.mRefreshLayout.setNoMoreData(false);
                activity.pageNum = 1;
                activity.presenter.loadCollections(0, activity.keyword, "", "", 1, activity.userHelper.getUserToken());
            }
            CommonUtils.hideKeyboard(activity.mEtSearchContent);
            // Returning true only for the search action leaves every other action to the default
            // handling.
            handled = true;
        }
        return handled;
    }
}
