/*
 * Binds the activity's RecyclerView from the given root view into mRecyclerView. unbind clears
 * that field and drops the target, and a second unbind throws IllegalStateException.
 */
package com.dravovo.mass.module.step;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class OperationStepActivity_ViewBinding implements Unbinder {
  public OperationStepActivity target;

  @UiThread
  public OperationStepActivity_ViewBinding(OperationStepActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.operation_step_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
