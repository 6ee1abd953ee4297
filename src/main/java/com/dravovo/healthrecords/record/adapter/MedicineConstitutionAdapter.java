/*
 * Lists constitution results one per row, each with the result text and a creation time split onto
 * lines at its spaces. A click handler goes on the row layout only once a listener is assigned.
 * convert delegates every row to bindConstitution, and the click object is built from this adapter
 * and the row holder.
 */
package com.dravovo.healthrecords.record.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.ConstitutionListBean;
import com.dravovo.healthrecords.R;

import health.report.click.MedicineReportClickListener;
import app.common.util.CommonUtils;

import java.util.List;

public class MedicineConstitutionAdapter extends BaseRecyclerViewAdapter<ConstitutionListBean> {

    /**
     * Read each time a row is bound, so assigning it later affects only rows bound afterwards.
     */
    public OnConstitutionClickListener itemClickListener;

    public MedicineConstitutionAdapter(@NonNull Context context, int layoutRes, @NonNull List data) {
        super(context, layoutRes, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ConstitutionListBean item, int pos) {
        bindConstitution(holder, item);
    }

    public void bindConstitution(BaseViewHolder holder, ConstitutionListBean item) {
        TextView timeTv = (TextView) holder.getView(R.id.medicine_constitution_time);
        TextView resultTv = (TextView) holder.getView(R.id.medicine_constitution_result);
        // The result text goes through CommonUtils.safeText before display, rather than an isEmpty
        // check as in the heart report rows.
        resultTv.setText(CommonUtils.safeText(item.getTcmresult()));
        timeTv.setText(CommonUtils.formatDateTime(item.getCreatedDate()).replace(" ", "\n"));

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_click_find);
        if (itemClickListener != null) {
            linearLayout.setOnClickListener(new MedicineReportClickListener(this, holder));
        }
    }

    public interface OnConstitutionClickListener {
    }

}
