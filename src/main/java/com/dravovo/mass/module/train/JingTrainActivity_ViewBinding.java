/*
 * Binds the activity's two view fields to views found under the given root and clears them again
 * on unbind. The constructor looks up each view by id with findRequiredViewAsType, which fails if
 * a view is missing or has the wrong type.
 */
package com.dravovo.mass.module.train;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;
import com.dravovo.mass.view.CustomJzvdStd;

public class JingTrainActivity_ViewBinding implements Unbinder {
    public JingTrainActivity target;

    @UiThread
    public JingTrainActivity_ViewBinding(JingTrainActivity target, View source) {
        this.target = target;

        target.mTvTrainVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_train_video_content, "field 'mTvTrainVideoContent'", TextView.class);
        target.mJzTrainVideo = Utils.findRequiredViewAsType(source, R.id.jz_train_video, "field 'mJzTrainVideo'", CustomJzvdStd.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JingTrainActivity target = this.target;
        // unbind may run once per binding; a second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTrainVideoContent = null;
        target.mJzTrainVideo = null;
    }
}
