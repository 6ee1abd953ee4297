/*
 * Search screen that shows past queries as wrapping chips and hands a submitted query to an
 * article results fragment. A query comes either from the keyboard search action or from a tapped
 * chip. Either path publishes the text on the default EventBus, swaps the history panel for the
 * results container and hides the keyboard. The edit button's label doubles as the mode flag:
 * while it shows the non-edit string, chips are built unselected and a tap searches; otherwise
 * chips are selected and a tap deletes that entry. Every history change re-reads the DAO and
 * rebuilds the chips through refreshHistory.
 */
package com.dravovo.wiki.module.search;

import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovo.base.BaseFragmentActivity;
import com.dravovo.wiki.R;
import com.dravovo.wiki.adapter.HistoryAdapter;
import com.dravovo.wiki.module.wiki.article.ArticleSearchFragment;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.collect.model.NameHolder;
import app.collect.model.TextOption;
import app.search.SearchFocusListener;
import app.search.history.SearchHistoryDao;
import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc： 搜索
 */

public class SearchActivity extends BaseFragmentActivity {

    @BindView(R.id.search_rv_label)
    public RecyclerView rvLabel;
    @BindView(R.id.search_et_search)
    public EditText etSearch;
    @BindView(R.id.search_tv_edit)
    public TextView tvEdit;

    @BindView(R.id.ll_search_history)
    public LinearLayout llSearchHistory;
    @BindView(R.id.ll_fragment)
    public FrameLayout llSearchFragment;

    @BindView(R.id.rl_search_history_head)
    public RelativeLayout rlSearchHistoryHead;


    /**
     * Chip data given to HistoryAdapter when it is constructed; refreshHistory and
     * setAllItemsSelected change this same list in place and then notify the adapter.
     */
    public List<TextOption> historyItems = new ArrayList<>();
    public HistoryAdapter historyAdapter;

    public @Override
    int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initStatusBar() {
        try {
            // Two status bar colours are applied in turn, each in its own try block so that a
            // failure in one does not stop the other or the rest of this method.
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.dravovo.base.R.color.white), false, false);
        } catch (Exception e) {
            e.toString();
        }

        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.dravovo.wiki.R.color.colorPrimaryDark), true, false);
        } catch (Exception e) {
            e.toString();
        }

        //5.0以上让内容延伸到状态栏下
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏背景透明色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the cancel button: with results hidden it leaves the screen, otherwise it
        // clears the query and returns to the history view, consuming the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llSearchFragment.getVisibility() == View.GONE) {
                finish();

            } else {
                etSearch.setText("");
                llSearchFragment.setVisibility(View.GONE);
                llSearchHistory.setVisibility(View.VISIBLE);
                rlSearchHistoryHead.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

        //这两步是为了页面一出来就唤出键盘（但是页面要是已有控件获取的焦点，就无法出现键盘了）
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank queries are ignored, but the action still returns true, so the search
                    // key is consumed without effect.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        SearchHistoryDao.getInstance(SearchActivity.this).saveHistory(etSearch.getText().toString());
                        List<String> searchHistory = SearchHistoryDao.getInstance(SearchActivity.this).getHistory();
                        // Forces the edit toggle back to its non-edit label, so the check below
                        // takes the unselected branch and the refreshed chips leave delete mode.
                        tvEdit.setText(getResources().getString(R.string.search_edit));

                        if (searchHistory.size() > 0) {
                            // Reversed so the chips appear in the opposite order to what
                            // getHistory returns.
                            Collections.reverse(searchHistory);
                            if (tvEdit.getText().toString().equals(getResources().getString(R.string.search_edit))) {
                                refreshHistory(searchHistory, false);

                            } else {
                                refreshHistory(searchHistory, true);
                            }
                        }
                        // Publishes the query text on the default EventBus for whichever
                        // subscriber runs the search, then shows the results pane in place of the
                        // history.
                        EventBus.getDefault().post(new NameHolder(etSearch.getText().toString()));

                        llSearchFragment.setVisibility(View.VISIBLE);
                        llSearchHistory.setVisibility(View.GONE);
                        rlSearchHistoryHead.setVisibility(View.GONE);

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }


                    }

                    return true;
                }
                return false;
            }
        });


        //流式布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Chips flow left to right, wrap onto new rows and align to the start of each row.
        layoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴方向。
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvLabel.setLayoutManager(layoutManager);

        historyAdapter = new HistoryAdapter(this, R.layout.item_search_history, historyItems);
        historyAdapter.onItemClickListener = (view, position) -> {
            // What a tap does depends on the chip's selected flag. In edit mode it deletes that
            // label and reloads, keeping the current mode. Otherwise it reruns the label as a
            // search, like the keyboard action but without saving it again.
            TextOption history = historyItems.get(position);

            if (history.selected) {
                SearchHistoryDao.getInstance(SearchActivity.this).deleteHistory(history.label);

                List<String> remainingHistory = SearchHistoryDao.getInstance(SearchActivity.this).getHistory();
                Collections.reverse(remainingHistory);

                if (tvEdit.getText().toString().equals(getResources().getString(R.string.search_edit))) {
                    refreshHistory(remainingHistory, false);

                } else {
                    refreshHistory(remainingHistory, true);
                }

            } else {
                EventBus.getDefault().post(new NameHolder(history.label));
                etSearch.setText(history.label);

                llSearchFragment.setVisibility(View.VISIBLE);
                llSearchHistory.setVisibility(View.GONE);
                rlSearchHistoryHead.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

        };
        rvLabel.setAdapter(historyAdapter);


        // Initial load: the chips start selected only if tvEdit's text differs from the non-edit
        // string at this point.
        List<String> searchHistory = SearchHistoryDao.getInstance(SearchActivity.this).getHistory();
        Collections.reverse(searchHistory);

        if (tvEdit.getText().toString().equals(getResources().getString(R.string.search_edit))) {
            refreshHistory(searchHistory, false);

        } else {
            refreshHistory(searchHistory, true);
        }


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment searchFragment = new ArticleSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("boutique", 0);
        bundle.putString("one", "");
        bundle.putString("vague", "");
        searchFragment.setArguments(bundle);
        // The fragment is added only when the container is empty, so one that the FragmentManager
        // already restored after recreation does not get a second copy on top; the transaction is
        // committed either way.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_fragment) == null)
            transaction.add(R.id.ll_fragment, searchFragment);
        transaction.commit();


        etSearch.setOnFocusChangeListener(new SearchFocusListener(this));


    }


    @OnClick({R.id.search_tv_clear, R.id.search_tv_edit, R.id.search_tv_cancel})
    public void onViewClicked(View view) {

        // Toggling edit mode flips every chip's selected flag in place and swaps the label, which
        // the rest of the class reads as the current mode.
        if (view.getId() == R.id.search_tv_edit) {
            if (tvEdit.getText().toString().equals(getResources().getString(R.string.search_edit))) {
                setAllItemsSelected(true);
                tvEdit.setText(getResources().getString(R.string.search_edit_complete));

            } else {
                setAllItemsSelected(false);
                tvEdit.setText(getResources().getString(R.string.search_edit));

            }


        } else if (view.getId() == R.id.search_tv_clear) {
            // Clearing skips the DAO's own methods and deletes every row of the searchHistory
            // table through its helper. It then re-reads the history, so refreshHistory hides the
            // panel when nothing remains.
            SQLiteDatabase db = SearchHistoryDao.getInstance(SearchActivity.this).dbHelper.getWritableDatabase();
            db.delete("searchHistory", null, null);

            List<String> searchHistory = SearchHistoryDao.getInstance(SearchActivity.this).getHistory();

            if (tvEdit.getText().toString().equals(getResources().getString(R.string.search_edit))) {
                refreshHistory(searchHistory, false);

            } else {
                refreshHistory(searchHistory, true);
            }


        } else if (view.getId() == R.id.search_tv_cancel) {
            // Same behaviour as the back key in onKeyDown.
            if (llSearchFragment.getVisibility() == View.GONE) {
                finish();

            } else {
                etSearch.setText("");
                llSearchFragment.setVisibility(View.GONE);
                llSearchHistory.setVisibility(View.VISIBLE);
                rlSearchHistoryHead.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Changes only the flags of the existing items, without reloading from the DAO; the adapter
     * check guards calls made before initData has created it.
     */
    public final void setAllItemsSelected(boolean selected) {
        for (TextOption item : historyItems) {
            item.selected = selected;
        }

        if (historyAdapter != null)
            historyAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the chip list from entities, giving every chip the same selected flag, and shows
     * the history panel only when at least one chip exists. For example, two strings with selected
     * true yield two selected chips and a visible panel, while null or empty entities leave the
     * list empty and hide the panel.
     */
    public final void refreshHistory(List<String> entities, boolean selected) {
        historyItems.clear();

        if (entities != null && entities.size() > 0) {
            for (String history : entities) {
                TextOption item = new TextOption(history, selected);
                historyItems.add(item);
            }
        }

        if (historyAdapter != null)
            historyAdapter.notifyDataSetChanged();

        if (historyItems != null && historyItems.size() > 0) {
            llSearchHistory.setVisibility(View.VISIBLE);
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }

    }
}
