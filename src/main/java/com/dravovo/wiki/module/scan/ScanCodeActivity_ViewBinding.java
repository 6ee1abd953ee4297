/*
 * Binds ScanCodeActivity's ten view fields and three click targets from an inflated layout, and
 * undoes all of it in unbind. The constructor writes each view straight into the activity's fields
 * and keeps the three clickable views so unbind can detach their listeners. Every click is routed
 * to onViewClicked, which branches by view id.
 */
package com.dravovo.wiki.module.scan;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  public ScanCodeActivity target;

  public View scanLoginView;

  public View scanLoginLepuView;

  public View backView;

  @UiThread
  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has a different type, so a layout mismatch surfaces at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTvTitle'", TextView.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.scan_login_layout, "field 'mLoginLayout'", RelativeLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.scan_login_tv_device, "field 'mTvDeviceName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.scan_number_tv, "field 'mTvCode'", TextView.class);
    target.mLoginLepuLayout = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_layout, "field 'mLoginLepuLayout'", RelativeLayout.class);
    target.mTvLepuDeviceName = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_deviceName, "field 'mTvLepuDeviceName'", TextView.class);
    target.mTvLepuDeviceSubName = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_deviceSubName, "field 'mTvLepuDeviceSubName'", TextView.class);
    target.mTvLepuDeviceType = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_deviceType, "field 'mTvLepuDeviceType'", TextView.class);
    target.mEtLepuName = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_name, "field 'mEtLepuName'", EditText.class);
    target.mEtLepuCard = Utils.findRequiredViewAsType(source, R.id.scan_login_lepu_idCard, "field 'mEtLepuCard'", EditText.class);
    // The three clickable views are kept in fields because unbind must reach them again to remove
    // the listeners.
    view = Utils.findRequiredView(source, R.id.scan_login_tv, "method 'onViewClicked'");
    scanLoginView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once rather than sending event 103 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_login_lepu_tv, "method 'onViewClicked'");
    scanLoginLepuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views; code that reads these fields later, such as the null
    // checks in initData, sees null.
    target.mTvTitle = null;
    target.mLoginLayout = null;
    target.mTvDeviceName = null;
    target.mTvCode = null;
    target.mLoginLepuLayout = null;
    target.mTvLepuDeviceName = null;
    target.mTvLepuDeviceSubName = null;
    target.mTvLepuDeviceType = null;
    target.mEtLepuName = null;
    target.mEtLepuCard = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    scanLoginView.setOnClickListener(null);
    scanLoginView = null;
    scanLoginLepuView.setOnClickListener(null);
    scanLoginLepuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
