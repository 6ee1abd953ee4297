/*
 * Click handler for a row of the constitution list. It reads the row position, reaches the hosting
 * MedicineConstitutionActivity through the adapter's click listener, and starts the detail screen
 * with that record's id.
 */
package health.report.click;

import android.content.Intent;
import android.view.View;

import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.healthrecords.record.adapter.MedicineConstitutionAdapter;
import com.dravovo.healthrecords.record.module.constitution.MedicineConstitutionActivity;
import com.dravovo.healthrecords.record.module.constitution.detail.MedicineConstitutionDetailActivity;

public class MedicineReportClickListener implements View.OnClickListener {

    public final MedicineConstitutionAdapter adapter;
    public final BaseViewHolder holder;

    public MedicineReportClickListener(MedicineConstitutionAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        MedicineConstitutionAdapter.OnConstitutionClickListener listener = adapter.itemClickListener;
        // The layout position indexes constitutionList directly, so the list must stay in row
        // order.
        int position = holder.getLayoutPosition();
        // The cast requires the adapter's listener to be
        // MedicineConstitutionActivity.ItemClickListener; any other type throws
        // ClassCastException.
        MedicineConstitutionActivity.ItemClickListener itemListener = (MedicineConstitutionActivity.ItemClickListener) listener;
        // opens the detail of the clicked constitution record
        Intent intent = new Intent(itemListener.activity, MedicineConstitutionDetailActivity.class);
        intent.putExtra("id", itemListener.activity.constitutionList.get(position).getId());
        itemListener.activity.startActivity(intent);
    }

}
