/*
 * Binds each CategoryBean in the list to a row's category_text view, copying its name and
 * mirroring its select flag onto the view's selected state so state-dependent styling follows the
 * model.
 */
package com.dravovo.wiki.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.CategoryBean;
import com.dravovo.wiki.R;

import java.util.List;

public class CategorySecondAdapter extends BaseRecyclerViewAdapter {

    public CategorySecondAdapter(@NonNull Context context, int itemResId, @NonNull List mData) {
        super(context, itemResId, mData);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        // Items are cast without a check, so the list must hold only CategoryBean objects or
        // binding throws ClassCastException.
        bindCategory(baseViewHolder, (CategoryBean) item);
    }

    public void bindCategory(BaseViewHolder holder, CategoryBean category) {
        TextView mTextView = (TextView) holder.getView(R.id.category_text);
        if (category.isSelect()) {
            mTextView.setSelected(true);
        } else {
            mTextView.setSelected(false);
        }
        mTextView.setText(category.getName());
    }
}
