/*
 * Binds JingWelcomeActivity's two text views and two buttons from source by id, and sends button
 * clicks through debouncing listeners to the activity's onViewClicked. The button views are held
 * in startView and skipView so unbind can detach their listeners.
 */
package com.dravovo.mass.module.test.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class JingWelcomeActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, so a second unbind call throws.
   */
  public JingWelcomeActivity target;

  public View startView;

  public View skipView;

  @UiThread
  public JingWelcomeActivity_ViewBinding(final JingWelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.jing_welcome_tv_welcome, "field 'mTvWelcome'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.jing_welcome_tv_content, "field 'mTvContent'", TextView.class);
    // The button is looked up as a View first, so one reference serves the field cast, the
    // listener and startView.
    view = Utils.findRequiredView(source, R.id.jing_welcome_btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.jing_welcome_btn_start, "field 'mBtnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same single reference fills mBtnSkip, skipView and gets the listener.
    view = Utils.findRequiredView(source, R.id.jing_welcome_btn_skip, "field 'mBtnSkip' and method 'onViewClicked'");
    target.mBtnSkip = Utils.castView(view, R.id.jing_welcome_btn_skip, "field 'mBtnSkip'", Button.class);
    skipView = view;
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
    JingWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWelcome = null;
    target.mTvContent = null;
    target.mBtnStart = null;
    target.mBtnSkip = null;

    // Detaching the listeners drops their hold on the activity after its fields are cleared.
    startView.setOnClickListener(null);
    startView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
