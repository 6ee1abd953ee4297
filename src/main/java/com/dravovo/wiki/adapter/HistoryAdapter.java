/*
 * Binds search-history entries: each TextOption's label fills the row text, and its selected flag
 * decides whether the row's delete icon is shown.
 */
package com.dravovo.wiki.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.wiki.R;

import app.collect.model.TextOption;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerViewAdapter {

    public HistoryAdapter(@NonNull Context context, int itemResId, @NonNull List mData) {
        super(context, itemResId, mData);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        // Items are cast to TextOption without a check, so the list must contain nothing else.
        bindHistory(baseViewHolder, (TextOption) item);
    }

    public void bindHistory(BaseViewHolder holder, TextOption option) {
        TextView historyTextView = (TextView) holder.getView(R.id.search_history_text);
        ImageView delImageView = (ImageView) holder.getView(R.id.history_delete);
        // GONE rather than INVISIBLE, so unselected rows do not reserve space for the icon.
        if (option.selected) delImageView.setVisibility(View.VISIBLE);
        else delImageView.setVisibility(View.GONE);
        historyTextView.setText(option.label);
    }
}
