/*
 * Looks up CheckRecordActivity's tab layout, retry view and content view by id, failing if any is
 * missing, and nulls them again in unbind. unbind throws if it is called a second time.
 */
package com.dravovo.healthrecords.record.module.check;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.google.android.material.tabs.TabLayout;

public class CheckRecordActivity_ViewBinding implements Unbinder {
    public CheckRecordActivity target;

    @UiThread
    public CheckRecordActivity_ViewBinding(CheckRecordActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.test_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mRetryView = Utils.findRequiredViewAsType(source, R.id.check_retry_view, "field 'mRetryView'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.check_ll_view, "field 'mContentView'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CheckRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before clearing the fields is what makes a repeated unbind
        // fail.
        this.target = null;


        target.mTabLayout = null;
        target.mRetryView = null;
        target.mContentView = null;

    }
}
