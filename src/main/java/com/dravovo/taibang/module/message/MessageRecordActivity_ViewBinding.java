/*
 * Binds and unbinds the activity's RecyclerView field for view injection: the constructor looks up
 * the required view by id in the source view and assigns it, and unbind sets it back to null.
 */
package com.dravovo.taibang.module.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.taibang.R;

public class MessageRecordActivity_ViewBinding implements Unbinder {
  public MessageRecordActivity target;

  @UiThread
  public MessageRecordActivity_ViewBinding(MessageRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_message_record_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
