/*
 * Wires ModifyBirthdayActivity's date picker and save button. Tapping save stores the chosen date
 * through the activity's MineDataManager and closes the screen.
 */
package com.dravovo.mine.module.birthday;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

/**
 * @description ：选择生日
 */

public class ModifyBirthdayActivity_ViewBinding implements Unbinder {
    public ModifyBirthdayActivity target;
    public View saveView;

    @UiThread
    public ModifyBirthdayActivity_ViewBinding(final ModifyBirthdayActivity target, View source) {
        this.target = target;

        // Looked up only so that a missing header text view fails the binding
        TextView headRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'mHeadRightText'", TextView.class);
        target.mDpDate = Utils.findRequiredViewAsType(source, R.id.modify_birthday_dp_date, "field 'mDpDate'", DatePicker.class);

        View view = Utils.findRequiredView(source, R.id.mine_btn_save, "method 'onViewClicked'");
        saveView = view;
        // The debouncing listener ignores further taps until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Sent as year-month-day without padding, e.g. 1990-5-3, which is the dashed form
                // initView parses back. dataManager must already have been set by initView.
                target.dataManager.saveUserBirthDate(target.year + "-" + target.month + "-" + target.day);
                // The screen closes at once; the server's answer arrives later as a UserInfoEvent.
                target.finish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBirthdayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDpDate = null;

        // Clearing the listener releases the anonymous click handler's hold on the activity.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
