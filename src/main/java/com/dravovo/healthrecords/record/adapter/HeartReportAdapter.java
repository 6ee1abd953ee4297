/*
 * Shows one ECG report per row: a creation time split onto lines and the result text split across
 * lines. A click handler is added when a listener has been assigned. convert passes every row to
 * bindHeartReport, and the click object is built from this adapter and the row holder.
 */
package com.dravovo.healthrecords.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.HeartReportBean;
import com.dravovo.healthrecords.R;

import health.report.click.HeartReportClickListener;
import app.common.util.CommonUtils;

import java.util.List;

public class HeartReportAdapter extends BaseRecyclerViewAdapter<HeartReportBean> {

    public OnHeartReportClickListener itemClickListener;

    public HeartReportAdapter(@NonNull Context context, int layoutRes, @NonNull List data) {
        super(context, layoutRes, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HeartReportBean item, int pos) {
        bindHeartReport(holder, item);
    }

    /**
     * The result view is cleared when the result has no text.
     */
    public void bindHeartReport(BaseViewHolder holder, HeartReportBean item) {
        TextView timeTv = (TextView) holder.getView(R.id.heart_report_time);
        TextView resultTv = (TextView) holder.getView(R.id.heart_report_result);
        // Spaces in the formatted time become line breaks, which puts space-separated date and
        // time parts on separate lines.
        timeTv.setText(CommonUtils.formatDateTime(item.getCreatedDate()).replace(" ", "\n"));
        // With a null or empty result the text is cleared.
        if (!TextUtils.isEmpty(item.getEcgresult())) {
            // Each comma becomes a line break, so "A,B,C" is shown as three lines.
            resultTv.setText(item.getEcgresult().replace(",", "\n"));
        } else {
            resultTv.setText("");
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_click_find);
        // Without an assigned listener, no click handler is set here, and rows bound earlier are
        // not revisited.
        if (itemClickListener != null) {
            linearLayout.setOnClickListener(new HeartReportClickListener(this, holder));
        }
    }

    public interface OnHeartReportClickListener {
    }

}
