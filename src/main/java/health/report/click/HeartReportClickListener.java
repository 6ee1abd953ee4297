package health.report.click;

import android.content.Intent;
import android.view.View;

import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.healthrecords.record.adapter.HeartReportAdapter;
import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity;
import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportFragment;

public class HeartReportClickListener implements View.OnClickListener {

    public final HeartReportAdapter adapter;
    public final BaseViewHolder holder;

    public HeartReportClickListener(HeartReportAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        HeartReportAdapter.OnHeartReportClickListener listener = adapter.itemClickListener;
        // The layout position is used directly as an index into reports. A stale position can
        // go out of bounds.
        int position = holder.getLayoutPosition();
        // The adapter's listener must be HeartReportFragment.ReportClickListener, or the cast
        // throws ClassCastException.
        HeartReportFragment.ReportClickListener reportListener = (HeartReportFragment.ReportClickListener) listener;
        // opens the ECG source of the clicked report
        Intent intent = new Intent(reportListener.fragment.getActivity(), HeartReportDetailActivity.class);
        // The detail screen gets the report's PDF address under the "url" extra, not an id.
        intent.putExtra("url", reportListener.fragment.reports.get(position).getFil());
        reportListener.fragment.startActivity(intent);
    }
}
