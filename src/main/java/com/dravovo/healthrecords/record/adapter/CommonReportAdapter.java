/*
 * Fills each report row with a status text and a creation time. A click handler goes on the row's
 * clickable layout only when a listener object has been assigned. convert delegates every row to
 * bindCommonReport, and the click object is built from this adapter and the row holder.
 */
package com.dravovo.healthrecords.record.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.CommonReportBean;
import com.dravovo.healthrecords.R;

import health.report.click.RecordItemClickListener;
import app.common.util.CommonUtils;

import java.util.List;

public class CommonReportAdapter extends BaseRecyclerViewAdapter<CommonReportBean> {

    public OnReportClickListener itemClickListener;

    public CommonReportAdapter(@NonNull Context context, int layoutRes, @NonNull List data) {
        super(context, layoutRes, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommonReportBean item, int pos) {
        bindCommonReport(holder, item);
    }

    public void bindCommonReport(BaseViewHolder holder, CommonReportBean item) {
        TextView timeTv = (TextView) holder.getView(R.id.common_report_time);
        TextView commonReportStatus = (TextView) holder.getView(R.id.common_report_status);
        commonReportStatus.setText(CommonUtils.safeText(item.getStatus()));
        // Each space in the formatted time becomes a line break, so a value of the form "D T"
        // shows D above T.
        timeTv.setText(CommonUtils.formatDateTime(item.getCreatedDate()).replace(" ", "\n"));

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_click_find);
        // itemClickListener must be set before rows are bound. Rows bound while it is null get no
        // click handler from this method.
        if (itemClickListener != null) {
            linearLayout.setOnClickListener(new RecordItemClickListener(this, holder));
        }
    }

    public interface OnReportClickListener {
    }

}
