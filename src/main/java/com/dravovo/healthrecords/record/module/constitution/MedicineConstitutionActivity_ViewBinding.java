/*
 * A ButterKnife binder for the constitution list screen. Its constructor looks up each required
 * view by id in the given root view and assigns it to the activity's public fields. unbind sets
 * those fields back to null, and it can run only once.
 */
package com.dravovo.healthrecords.record.module.constitution;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MedicineConstitutionActivity_ViewBinding implements Unbinder {
  public MedicineConstitutionActivity target;

  @UiThread
  public MedicineConstitutionActivity_ViewBinding(MedicineConstitutionActivity target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing or the view is not of the given class; the
    // quoted field name is used in that message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.view_empty_layout, "field 'tvEmpty'");
    target.llMedicineConstitution = Utils.findRequiredViewAsType(source, R.id.ll_medicine_constitution, "field 'llMedicineConstitution'", LinearLayout.class);
    target.viewNoNetLayout = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineConstitutionActivity target = this.target;
    // A second unbind throws, because the target was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.llMedicineConstitution = null;
    target.viewNoNetLayout = null;
  }
}
