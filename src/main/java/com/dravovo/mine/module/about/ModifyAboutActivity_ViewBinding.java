/*
 * Binds ModifyAboutActivity's version text view from the given root view and clears it again on
 * unbind.
 */
package com.dravovo.mine.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

/**
 * @description ：关于我们
 */
public class ModifyAboutActivity_ViewBinding implements Unbinder {
    public ModifyAboutActivity target;

    @UiThread
    public ModifyAboutActivity_ViewBinding(ModifyAboutActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a TextView.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.modify_about_tv_version, "field 'mTvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyAboutActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
    }
}
