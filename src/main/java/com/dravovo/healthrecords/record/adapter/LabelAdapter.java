/*
 * Renders each option as a selectable label, copying its checked flag into the text view's
 * selected state and showing its label text. convert hands every row to bindLabel.
 */
package com.dravovo.healthrecords.record.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.healthrecords.R;

import health.report.model.ReportOption;

import java.util.List;

public class LabelAdapter extends BaseRecyclerViewAdapter<ReportOption> {

    public LabelAdapter(@NonNull Context context, int layoutRes, @NonNull List data) {
        super(context, layoutRes, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ReportOption item, int pos) {
        bindLabel(holder, item);
    }

    public void bindLabel(BaseViewHolder holder, ReportOption item) {
        TextView categoryTv = (TextView) holder.getView(R.id.category_text);
        // Both branches are needed because holders are reused. A row that was selected before must
        // be explicitly set back to unselected.
        if (item.checked){
            categoryTv.setSelected(true);
        }else {
            categoryTv.setSelected(false);
        }
        categoryTv.setText(item.label);
    }
}
