/*
 * A ButterKnife binder for the constitution detail screen. Its constructor finds the profile,
 * result, label grid, advice and no-network views by id in the root view and writes them into the
 * activity's public fields. unbind clears them again and refuses a second call.
 */
package com.dravovo.healthrecords.record.module.constitution.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;

public class MedicineConstitutionDetailActivity_ViewBinding implements Unbinder {
  public MedicineConstitutionDetailActivity target;

  @UiThread
  public MedicineConstitutionDetailActivity_ViewBinding(MedicineConstitutionDetailActivity target,
      View source) {
    // The target is kept so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // class. The field name in quotes is only used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.record_tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.record_tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.record_tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.record_tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.record_tv_card, "field 'tvCard'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_result, "field 'tvResult'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_food, "field 'tvFood'", TextView.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_sleep, "field 'tvSleep'", TextView.class);
    target.tvSport = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_sport, "field 'tvSport'", TextView.class);
    target.tvAcu = Utils.findRequiredViewAsType(source, R.id.medicine_constitution_tv_acu, "field 'tvAcu'", TextView.class);
    // The only lookup here that is not cast, since the field is a plain View.
    target.viewNoNetLayout = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineConstitutionDetailActivity target = this.target;
    // Guards against unbinding twice: the first call sets the target to null, so a second call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this binder no longer refers to the activity even while the fields below
    // are being cleared.
    this.target = null;

    // After this, any code in the activity that reads these fields must expect null.
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvCard = null;
    target.tvResult = null;
    target.mRecyclerView = null;
    target.tvEmotion = null;
    target.tvFood = null;
    target.tvSleep = null;
    target.tvSport = null;
    target.tvAcu = null;
    target.viewNoNetLayout = null;
  }
}
