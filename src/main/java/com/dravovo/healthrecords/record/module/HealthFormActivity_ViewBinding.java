/*
 * Connects HealthFormActivity's view fields to views under a given root, and later disconnects
 * them. The constructor looks up each field's view by id and stores it on the target activity.
 * unbind drops the stored target and sets every one of those fields back to null, and it can
 * succeed only once per binding object.
 */
package com.dravovo.healthrecords.record.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;

public class HealthFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null here to detect a second
   * call.
   */
  public HealthFormActivity target;

  @UiThread
  public HealthFormActivity_ViewBinding(HealthFormActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view under source and casts it to TextView. The quoted
    // field description appears in its error when a required view is missing or of the wrong type.
    // These ids must match the ones in the activity's @BindView annotations, or a field gets a
    // different view.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.record_tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.record_tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.record_tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.record_tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.record_tv_card, "field 'tvCard'", TextView.class);
    target.tvBloodPressValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_press_value, "field 'tvBloodPressValue'", TextView.class);
    target.tvBloodPressResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_press_result, "field 'tvBloodPressResult'", TextView.class);
    target.tvBloodO2Value = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_o2_value, "field 'tvBloodO2Value'", TextView.class);
    target.tvBloodO2Result = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_o2_result, "field 'tvBloodO2Result'", TextView.class);
    target.tvPulseValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_pulse_value, "field 'tvPulseValue'", TextView.class);
    target.tvPulseResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_pulse_result, "field 'tvPulseResult'", TextView.class);
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_temp_value, "field 'tvTempValue'", TextView.class);
    target.tvTempResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_temp_result, "field 'tvTempResult'", TextView.class);
    target.tvBloodGlucoseValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_glucose_value, "field 'tvBloodGlucoseValue'", TextView.class);
    target.tvBloodGlucoseResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_glucose_result, "field 'tvBloodGlucoseResult'", TextView.class);
    target.tvBloodUaValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_ua_value, "field 'tvBloodUaValue'", TextView.class);
    target.tvCholValue = Utils.findRequiredViewAsType(source, R.id.health_form_tv_chol_value, "field 'tvCholValue'", TextView.class);
    target.tvUaResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_blood_ua_result, "field 'tvUaResult'", TextView.class);
    target.tvCholResult = Utils.findRequiredViewAsType(source, R.id.health_form_tv_chol_result, "field 'tvCholResult'", TextView.class);
    // This field is a plain View, so the lookup needs no type cast.
    target.viewNoNetLayout = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthFormActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching an activity this object no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this object no longer keeps the
    // activity reachable.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity holds no views after
    // unbinding. The two lists must be changed together.
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvCard = null;
    target.tvBloodPressValue = null;
    target.tvBloodPressResult = null;
    target.tvBloodO2Value = null;
    target.tvBloodO2Result = null;
    target.tvPulseValue = null;
    target.tvPulseResult = null;
    target.tvTempValue = null;
    target.tvTempResult = null;
    target.tvBloodGlucoseValue = null;
    target.tvBloodGlucoseResult = null;
    target.tvBloodUaValue = null;
    target.tvCholValue = null;
    target.tvUaResult = null;
    target.tvCholResult = null;
    target.viewNoNetLayout = null;
  }
}
