/*
 * Binds the custom plan screen's list, add button and total text to the activity's fields, and
 * sends clicks on the add button and start button to onViewClicked through debouncing listeners.
 * unbind reverses this once: it clears the fields and detaches both listeners.
 */
package com.dravovo.mass.module.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class CustomMassProgramActivity_ViewBinding implements Unbinder {
    public CustomMassProgramActivity target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    public View headRightImgView;
    public View startMassBtnView;

    @UiThread
    public CustomMassProgramActivity_ViewBinding(final CustomMassProgramActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.custom_mass_other_drag_list, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.head_right_img, "field 'mHeadRightImg' and method 'onViewClicked'");
        target.mHeadRightImg = Utils.castView(view, R.id.head_right_img, "field 'mHeadRightImg'", ImageView.class);
        headRightImgView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSumTime = Utils.findRequiredViewAsType(source, R.id.custom_mass_tv_sum_time, "field 'mTvSumTime'", TextView.class);
        // The start button is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.custom_mass_btn_start_mass, "method 'onViewClicked'");
        startMassBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMassProgramActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated call fails at the check above instead
        // of touching released views.
        this.target = null;

        target.mListView = null;
        target.mHeadRightImg = null;
        target.mTvSumTime = null;

        headRightImgView.setOnClickListener(null);
        headRightImgView = null;
        startMassBtnView.setOnClickListener(null);
        startMassBtnView = null;
    }
}
