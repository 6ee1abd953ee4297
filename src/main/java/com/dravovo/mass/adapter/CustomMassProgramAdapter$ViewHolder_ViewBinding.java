/*
 * Fills the six views of a CustomMassProgramAdapter.ViewHolder by id from a row view and sets them
 * back to null in unbind. The ViewHolder constructor's ButterKnife.bind call reaches this class,
 * so any row layout the adapter inflates, normal or larger, must contain all six ids, because a
 * missing required view throws.
 */
package com.dravovo.mass.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class CustomMassProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomMassProgramAdapter.ViewHolder target;

  @UiThread
  public CustomMassProgramAdapter$ViewHolder_ViewBinding(CustomMassProgramAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.cmp_item_iv, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.cmp_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.cmp_item_tv_time, "field 'tvTime'", TextView.class);
    target.ibReduce = Utils.findRequiredViewAsType(source, R.id.cmp_item_ib_reduce, "field 'ibReduce'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.cmp_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.cmp_item_iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMassProgramAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // nulling the fields twice.
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ibReduce = null;
    target.ibAdd = null;
    target.ivDel = null;
  }
}
