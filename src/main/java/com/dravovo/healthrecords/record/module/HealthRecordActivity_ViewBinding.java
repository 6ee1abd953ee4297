/*
 * Binds a HealthRecordActivity's views to its fields, sends clicks on five views to one handler,
 * and undoes both in unbind. The constructor looks up twelve TextViews by id and assigns them to
 * the target. It finds five clickable views, gives each a DebouncingOnClickListener that calls
 * target.onViewClicked(v), and keeps each in a field of this binding so unbind can detach it.
 * unbind clears the target's fields and the listeners. It works once per binding: a second call
 * throws.
 */
package com.dravovo.healthrecords.record.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;

public class HealthRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    public HealthRecordActivity target;

    @UiThread
    public HealthRecordActivity_ViewBinding(HealthRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception if the id is absent from source, and the quoted
        // string names the field in that error. The layout must therefore hold every id listed
        // here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.record_tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.record_tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.record_tv_age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.record_tv_phone, "field 'tvPhone'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.record_tv_card, "field 'tvCard'", TextView.class);
        target.tvSystolic = Utils.findRequiredViewAsType(source, R.id.record_tv_systolic, "field 'tvSystolic'", TextView.class);
        target.tvDiastolic = Utils.findRequiredViewAsType(source, R.id.record_tv_diastolic, "field 'tvDiastolic'", TextView.class);
        target.tvOxygen = Utils.findRequiredViewAsType(source, R.id.record_tv_oxygen, "field 'tvOxygen'", TextView.class);
        target.tvPulse = Utils.findRequiredViewAsType(source, R.id.record_tv_pulse, "field 'tvPulse'", TextView.class);
        target.tvGlucose = Utils.findRequiredViewAsType(source, R.id.record_tv_glucose, "field 'tvGlucose'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.record_tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvPipi = Utils.findRequiredViewAsType(source, R.id.record_tv_pipi, "field 'tvPipi'", TextView.class);

        // This view is the only clickable one that is also stored on the target. The binding field
        // keeps a second reference that unbind uses after it has nulled target.viewNoNetLayout.
        view = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout' and method 'onViewClicked'");
        target.viewNoNetLayout = view;
        viewNoNetLayout = view;
        // All five listeners call the same target method with the clicked view. onViewClicked must
        // tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This view and the three after it are only wired for clicks, not assigned to any target
        // field. Their references live only in viewNoNetLayout1 to viewNoNetLayout4.
        view = Utils.findRequiredView(source, R.id.ll_find_more, "method 'onViewClicked'");
        viewNoNetLayout1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_check_report, "method 'onViewClicked'");
        viewNoNetLayout2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_record, "method 'onViewClicked'");
        viewNoNetLayout3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_result, "method 'onViewClicked'");
        viewNoNetLayout4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Holds view_no_net_layout. The numbered fields below hold ll_find_more, ll_check_report,
     * ll_check_record and tv_check_result, in that order.
     */
    public View viewNoNetLayout;

    public View viewNoNetLayout1;

    public View viewNoNetLayout2;

    public View viewNoNetLayout3;

    public View viewNoNetLayout4;

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local and nulls the field first, so the clearing below still works
        // and any later call hits the exception.
        HealthRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.tvCard = null;
        target.tvSystolic = null;
        target.tvDiastolic = null;
        target.tvOxygen = null;
        target.tvPulse = null;
        target.tvGlucose = null;
        target.tvTemperature = null;
        target.tvPipi = null;
        target.viewNoNetLayout = null;

        // Removing each listener drops the anonymous class, which holds the target. Without this,
        // the views would keep the activity reachable after unbind.
        viewNoNetLayout.setOnClickListener(null);
        viewNoNetLayout = null;
        viewNoNetLayout1.setOnClickListener(null);
        viewNoNetLayout1 = null;
        viewNoNetLayout2.setOnClickListener(null);
        viewNoNetLayout2 = null;
        viewNoNetLayout3.setOnClickListener(null);
        viewNoNetLayout3 = null;
        viewNoNetLayout4.setOnClickListener(null);
        viewNoNetLayout4 = null;

    }
}
