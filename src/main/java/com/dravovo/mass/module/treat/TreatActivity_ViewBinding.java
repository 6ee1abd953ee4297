/*
 * Binds the views of the treatment screen onto TreatActivity's fields and routes clicks back to
 * it. The constructor looks up each view in source by id, stores most of them on the target, and
 * attaches debounced click listeners to six views. All six listeners call the single onViewClicked
 * method, which gets the clicked view to tell them apart. Every view comes in a normal and a
 * Larger variant, and all are required, so the layout must contain both sets. unbind may run once;
 * it clears the target's fields and removes the listeners.
 */
package com.dravovo.mass.module.treat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;
import com.dravovo.mass.view.BigStrengthProgressBarView;
import com.dravovo.mass.view.JianVideoPlayer;
import com.dravovo.mass.view.LongClickButton;
import com.dravovo.mass.view.StrengthProgressBarView;

public class TreatActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as cleared and makes
     * a second unbind throw.
     */
    public TreatActivity target;

    /**
     * The six clickable views are kept here because four of them (the stop and look-over-reason
     * views) have no field on the target, yet unbind still has to remove all six listeners.
     */
    public View viewLookOverReason;
    public View viewLookOverReasonLarger;
    public View viewStopTreatLarger;
    public View viewStopTreat;
    public View viewStrengthBottom;
    public View viewStrengthBottomLarger;

    /**
     * Expects source to be the inflated hierarchy. Each findRequiredViewAsType throws if the id is
     * absent or the view is not of the requested class, so a layout missing any of these ids fails
     * here rather than later with a null field. The quoted description is used in that exception's
     * message.
     */
    @UiThread
    public TreatActivity_ViewBinding(final TreatActivity target, View source) {
        this.target = target;

        View view;
        target.mBtnAddStrength = Utils.findRequiredViewAsType(source, R.id.btn_add_strength, "field 'mBtnAddStrength'", LongClickButton.class);
        target.mBtnReduceStrength = Utils.findRequiredViewAsType(source, R.id.btn_reduce_strength, "field 'mBtnReduceStrength'", LongClickButton.class);
        target.mStrengthPbView = Utils.findRequiredViewAsType(source, R.id.strength_pb_view, "field 'mStrengthPbView'", StrengthProgressBarView.class);
        target.mTvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tv_device_code, "field 'mTvDeviceCode'", TextView.class);
        target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
        target.mImgCurrentWave = Utils.findRequiredViewAsType(source, R.id.img_current_wave, "field 'mImgCurrentWave'", ImageView.class);
        target.mJzTreatVideo = Utils.findRequiredViewAsType(source, R.id.jz_treat_video, "field 'mJzTreatVideo'", JianVideoPlayer.class);
        target.mTvSimplePhone = Utils.findRequiredViewAsType(source, R.id.tv_simple_phone, "field 'mTvSimplePhone'", TextView.class);
        target.mTvSimpleInfo = Utils.findRequiredViewAsType(source, R.id.tv_simple_info, "field 'mTvSimpleInfo'", TextView.class);
        // Only checks that rl_simple_user exists and has the right type; no field receives it, so
        // unbind has nothing to clear for it.
        Utils.findRequiredViewAsType(source, R.id.rl_simple_user, "field 'mRlSimpleUser'", RelativeLayout.class);
        target.mBtnAddStrengthLarger = Utils.findRequiredViewAsType(source, R.id.btn_add_strength_larger, "field 'mBtnAddStrengthLarger'", LongClickButton.class);
        target.mBtnReduceStrengthLarger = Utils.findRequiredViewAsType(source, R.id.btn_reduce_strength_larger, "field 'mBtnReduceStrengthLarger'", LongClickButton.class);
        target.mStrengthPbViewLarger = Utils.findRequiredViewAsType(source, R.id.big_strength_pb_view_larger, "field 'mStrengthPbViewLarger'", BigStrengthProgressBarView.class);
        target.mTvDeviceCodeLarger = Utils.findRequiredViewAsType(source, R.id.tv_device_code_larger, "field 'mTvDeviceCodeLarger'", TextView.class);
        target.mTvDeviceBatteryLarger = Utils.findRequiredViewAsType(source, R.id.tv_device_battery_larger, "field 'mTvDeviceBatteryLarger'", TextView.class);
        target.mTvTotalTimeLarger = Utils.findRequiredViewAsType(source, R.id.tv_total_time_larger, "field 'mTvTotalTimeLarger'", TextView.class);
        target.mTvRemainTimeLarger = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_larger, "field 'mTvRemainTimeLarger'", TextView.class);
        target.mImgCurrentWaveLarger = Utils.findRequiredViewAsType(source, R.id.img_current_wave_larger, "field 'mImgCurrentWaveLarger'", ImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_current_model, "field 'mTvModel'", TextView.class);
        target.mTvModelLarger = Utils.findRequiredViewAsType(source, R.id.tv_current_model_larger, "field 'mTvModelLarger'", TextView.class);
        target.mTvTechnique = Utils.findRequiredViewAsType(source, R.id.tv_treat_technique, "field 'mTvTechnique'", TextView.class);
        target.mTvTechniqueLarger = Utils.findRequiredViewAsType(source, R.id.tv_treat_technique_larger, "field 'mTvTechniqueLarger'", TextView.class);
        target.mSvTreat = Utils.findRequiredViewAsType(source, R.id.sv_treat, "field 'mSvTreat'", ScrollView.class);
        target.mSvTreatLarger = Utils.findRequiredViewAsType(source, R.id.sv_treat_larger, "field 'mSvTreatLarger'", ScrollView.class);
        // A view that is both a field and a click target is first fetched untyped, so the same
        // View can be cast for the field, remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_treat_strength_bottom, "field 'mTvStrengthBottom' and method 'onViewClicked'");
        target.mTvStrengthBottom = Utils.castView(view, R.id.tv_treat_strength_bottom, "field 'mTvStrengthBottom'", TextView.class);
        viewStrengthBottom = view;
        // The debouncing listener swallows a rapid second tap, so a double tap reaches
        // onViewClicked once; clicked is the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_treat_strength_bottom_larger, "field 'mTvStrengthBottomLarger' and method 'onViewClicked'");
        target.mTvStrengthBottomLarger = Utils.castView(view, R.id.tv_treat_strength_bottom_larger, "field 'mTvStrengthBottomLarger'", TextView.class);
        viewStrengthBottomLarger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound for clicks only: the target gets no field for this view, so the stored reference
        // is the only handle unbind has to detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_stop_treat, "method 'onViewClicked'");
        viewStopTreat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_stop_treat_larger, "method 'onViewClicked'");
        viewStopTreatLarger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_over_reason, "method 'onViewClicked'");
        viewLookOverReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_over_reason_larger, "method 'onViewClicked'");
        viewLookOverReasonLarger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls this.target before touching any field, so a repeated call fails at the null check
     * instead of clearing the fields again. The activity's view fields are then set to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TreatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnAddStrength = null;
        target.mBtnReduceStrength = null;
        target.mStrengthPbView = null;
        target.mTvDeviceCode = null;
        target.mTvDeviceBattery = null;
        target.mTvTotalTime = null;
        target.mTvRemainTime = null;
        target.mImgCurrentWave = null;
        target.mJzTreatVideo = null;
        target.mTvSimplePhone = null;
        target.mTvSimpleInfo = null;
        target.mBtnAddStrengthLarger = null;
        target.mBtnReduceStrengthLarger = null;
        target.mStrengthPbViewLarger = null;
        target.mTvDeviceCodeLarger = null;
        target.mTvDeviceBatteryLarger = null;
        target.mTvTotalTimeLarger = null;
        target.mTvRemainTimeLarger = null;
        target.mImgCurrentWaveLarger = null;
        target.mTvModel = null;
        target.mTvModelLarger = null;
        target.mTvTechnique = null;
        target.mTvTechniqueLarger = null;
        target.mSvTreat = null;
        target.mSvTreatLarger = null;
        target.mTvStrengthBottom = null;
        target.mTvStrengthBottomLarger = null;

        // Removing the listeners drops the anonymous classes, each of which captured target, so
        // the views stop keeping the activity reachable. This relies on the constructor having
        // finished, since every stored view is dereferenced here.
        viewStrengthBottom.setOnClickListener(null);
        viewStrengthBottom = null;
        viewStrengthBottomLarger.setOnClickListener(null);
        viewStrengthBottomLarger = null;
        viewStopTreat.setOnClickListener(null);
        viewStopTreat = null;
        viewStopTreatLarger.setOnClickListener(null);
        viewStopTreatLarger = null;
        viewLookOverReason.setOnClickListener(null);
        viewLookOverReason = null;
        viewLookOverReasonLarger.setOnClickListener(null);
        viewLookOverReasonLarger = null;
    }
}
