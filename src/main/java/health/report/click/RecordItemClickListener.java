package health.report.click;

import android.content.Intent;
import android.view.View;

import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.healthrecords.record.adapter.CommonReportAdapter;
import com.dravovo.healthrecords.record.module.HealthFormActivity;
import com.dravovo.healthrecords.record.module.report.fragment.common.CommonReportFragment;

public class RecordItemClickListener implements View.OnClickListener{

    public final CommonReportAdapter adapter;
    public final BaseViewHolder holder;

    public RecordItemClickListener(CommonReportAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        CommonReportAdapter.OnReportClickListener listener = adapter.itemClickListener;
        // The layout position is used directly as an index into reports, so the list order must
        // match the adapter's rows.
        int position = holder.getLayoutPosition();
        // The adapter's listener must be this fragment listener type, or the cast throws
        // ClassCastException.
        CommonReportFragment.ReportClickListener reportListener = (CommonReportFragment.ReportClickListener) listener;
        // opens the health form of the clicked report
        Intent intent = new Intent(reportListener.fragment.getActivity(), HealthFormActivity.class);
        // The form screen reads the record under the "id" extra.
        intent.putExtra("id", reportListener.fragment.reports.get(position).getId());
        reportListener.fragment.startActivity(intent);
    }

}
