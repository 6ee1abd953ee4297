/*
 * Binds ModifyNameActivity's views by id from a source view. The constructor looks up the text
 * field, the save button and the clear icon and stores them in the activity's public fields. It
 * routes taps on the button and the icon to onViewClicked through debouncing listeners. unbind
 * undoes all of this and may run only once.
 */
package com.dravovo.mine.module.name;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;
import com.dravovo.mine.view.XEditText;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees null and throws.
   */
  public ModifyNameActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  public View mineBtnSaveView;
  public View ivNameDeleteView;

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.modify_name_et_name, "field 'mEtName'", XEditText.class);
    // The result is discarded; the lookup only makes binding fail if the layout lacks this view.
    Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'mHeadRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_btn_save, "field 'mMineBtnSave' and method 'onViewClicked'");
    target.mMineBtnSave = Utils.castView(view, R.id.mine_btn_save, "field 'mMineBtnSave'", Button.class);
    mineBtnSaveView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, before
    // onViewClicked sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_name_delete, "field 'mIvNameDelete' and method 'onViewClicked'");
    target.mIvNameDelete = Utils.castView(view, R.id.mine_iv_name_delete, "field 'mIvNameDelete'", ImageView.class);
    ivNameDeleteView = view;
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
    ModifyNameActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mMineBtnSave = null;
    target.mIvNameDelete = null;

    // Detaching the listeners stops the views from holding the cleared activity through the
    // anonymous classes.
    mineBtnSaveView.setOnClickListener(null);
    mineBtnSaveView = null;
    ivNameDeleteView.setOnClickListener(null);
    ivNameDeleteView = null;
  }
}
