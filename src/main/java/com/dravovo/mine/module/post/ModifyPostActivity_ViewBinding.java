/*
 * Fills ModifyPostActivity's edit field, save button and delete icon from the layout and routes
 * clicks on the last two to onViewClicked through debouncing listeners. The save and delete views
 * are also kept here so unbind can detach them. unbind nulls both the activity's fields and the
 * listeners, and clears target first so that a second call throws.
 */
package com.dravovo.mine.module.post;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;
import com.dravovo.mine.view.XEditText;

public class ModifyPostActivity_ViewBinding implements Unbinder {
  public ModifyPostActivity target;

  public View saveView;

  public View deleteView;

  @UiThread
  public ModifyPostActivity_ViewBinding(final ModifyPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not an XEditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.modify_post_et_name, "field 'mEtName'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.mine_post_btn_save, "field 'mPostBtnSave' and method 'onViewClicked'");
    // The same view serves as the activity's field and as the click source, and castView checks
    // its type.
    target.mPostBtnSave = Utils.castView(view, R.id.mine_post_btn_save, "field 'mPostBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.post_iv_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be cleared after the binding's own reference is
    // dropped.
    ModifyPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mPostBtnSave = null;
    target.mIvDelete = null;

    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
