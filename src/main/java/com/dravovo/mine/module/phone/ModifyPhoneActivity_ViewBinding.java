/*
 * Binds ModifyPhoneActivity's views by id from a source view. The constructor stores the three
 * text fields, the captcha image, the SMS link and the three clear icons in the activity's public
 * fields. It sends taps on six views to onViewClicked, each through its own
 * DebouncingOnClickListener. unbind clears the fields and listeners and may run only once.
 */
package com.dravovo.mine.module.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;
import com.dravovo.mine.view.XEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which then refuses to run a second time.
   */
  public ModifyPhoneActivity target;

  /**
   * These six references exist only so that unbind can remove each click listener.
   */
  public View numPicView;
  public View smsCodeButtonView;
  public View phoneDeleteView;
  public View codeDeleteView;
  public View smsCodeDeleteView;
  public View confirmButtonView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The result is discarded; the lookup only makes binding fail if the layout lacks this view.
    Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'mHeadRightText'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.modify_phone_et_phone, "field 'mEtPhone'", XEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.modify_phone_et_code, "field 'mEtCode'", XEditText.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.modify_phone_iv_num_pic, "field 'mIvNumPic' and method 'onViewClicked'");
    target.mIvNumPic = Utils.castView(view, R.id.modify_phone_iv_num_pic, "field 'mIvNumPic'", ImageView.class);
    numPicView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one;
    // otherwise it calls onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The SMS code field is bound as a plain field with no click listener.
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.modify_phone_et_sms_code, "field 'mEtSmsCode'", XEditText.class);
    // The SMS link is both a field, for the countdown text, and a click target.
    view = Utils.findRequiredView(source, R.id.modify_phone_tv_sms_code, "field 'mTvSmsCode' and method 'onViewClicked'");
    target.mTvSmsCode = Utils.castView(view, R.id.modify_phone_tv_sms_code, "field 'mTvSmsCode'", TextView.class);
    smsCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_et_phone_delete, "field 'mEtPhoneDelete' and method 'onViewClicked'");
    target.mEtPhoneDelete = Utils.castView(view, R.id.modify_phone_et_phone_delete, "field 'mEtPhoneDelete'", ImageView.class);
    phoneDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_et_code_delete, "field 'mEtCodeDelete' and method 'onViewClicked'");
    target.mEtCodeDelete = Utils.castView(view, R.id.modify_phone_et_code_delete, "field 'mEtCodeDelete'", ImageView.class);
    codeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_et_sms_code_delete, "field 'mEtSmsCodeDelete' and method 'onViewClicked'");
    target.mEtSmsCodeDelete = Utils.castView(view, R.id.modify_phone_et_sms_code_delete, "field 'mEtSmsCodeDelete'", ImageView.class);
    smsCodeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button gets a listener but no field, so the activity never holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.mine_btn_confirm, "method 'onViewClicked'");
    confirmButtonView = view;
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
    ModifyPhoneActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight view fields are set to null; handler code that touches mTvSmsCode after this must
    // check for null.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mIvNumPic = null;
    target.mEtSmsCode = null;
    target.mTvSmsCode = null;
    target.mEtPhoneDelete = null;
    target.mEtCodeDelete = null;
    target.mEtSmsCodeDelete = null;

    // Each listener is removed before its reference is dropped, so no view keeps the cleared
    // activity reachable.
    numPicView.setOnClickListener(null);
    numPicView = null;
    smsCodeButtonView.setOnClickListener(null);
    smsCodeButtonView = null;
    phoneDeleteView.setOnClickListener(null);
    phoneDeleteView = null;
    codeDeleteView.setOnClickListener(null);
    codeDeleteView = null;
    smsCodeDeleteView.setOnClickListener(null);
    smsCodeDeleteView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
