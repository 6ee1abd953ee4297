/*
 * Connects ModifySexActivity to its layout. It fills the two icon fields and two label fields that
 * updateSexViews paints, and routes clicks on the save button and both rows to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners and may run only once.
 */
package com.dravovo.mine.module.sex;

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

public class ModifySexActivity_ViewBinding implements Unbinder {
  public ModifySexActivity target;

  public View saveView;

  public View manView;

  public View womanView;

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modify_sex_btn_save, "field 'mSexBtnSave' and method 'onViewClicked'");
    // castView checks that the save view is a Button and fails otherwise; the plain view is what
    // gets stored.
    Utils.castView(view, R.id.modify_sex_btn_save, "field 'mSexBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields are the ones updateSexViews writes to, so they must be assigned before it
    // is called.
    target.mSexIvMan = Utils.findRequiredViewAsType(source, R.id.modify_sex_iv_man, "field 'mSexIvMan'", ImageView.class);
    target.mSexIvWoman = Utils.findRequiredViewAsType(source, R.id.modify_sex_iv_woman, "field 'mSexIvWoman'", ImageView.class);
    target.mSexTvMan = Utils.findRequiredViewAsType(source, R.id.modify_sex_tv_man, "field 'mSexTvMan'", TextView.class);
    target.mSexTvWoman = Utils.findRequiredViewAsType(source, R.id.modify_sex_tv_woman, "field 'mSexTvWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_sex_rl_man, "method 'onViewClicked'");
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_sex_rl_woman, "method 'onViewClicked'");
    womanView = view;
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
    ModifySexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above rather than on the already
    // cleared views.
    this.target = null;

    // The activity's view fields are set to null here, so updateSexViews must not run after
    // unbind.
    target.mSexIvMan = null;
    target.mSexIvWoman = null;
    target.mSexTvMan = null;
    target.mSexTvWoman = null;

    saveView.setOnClickListener(null);
    saveView = null;
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
  }
}
