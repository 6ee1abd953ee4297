/*
 * Connects the login screen's layout views to LoginActivity. The constructor looks up each view by
 * id in the source view and writes it into the activity's fields. Views that react to taps get a
 * debouncing listener, and every one of these listeners calls the activity's single onViewClicked
 * method. Those tappable views are also kept in this binding's own fields. unbind must be called
 * at most once: it clears the activity's fields, then uses the kept views to remove their
 * listeners.
 */
package com.dravovo.mine.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  public LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; it holds the same view as the activity's
   * mPicImageView field.
   */
  public View viewNumPic;

  public View viewGetCode;

  public View viewLoginBtn;

  public View viewPhoneDelete;

  public View viewCodeDelete;

  public View viewSmsCodeDelete;

  /**
   * The one tappable view with no activity field, so only this reference lets unbind clear its
   * listener.
   */
  public View viewLoginPp;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has the wrong
    // type, so a layout lacking any of these views stops binding outright; the quoted text only
    // names the field in that error.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_et_phoneNumber, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtGraphicCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'mEtGraphicCode'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.login_et_sms_code, "field 'mEtMsgCode'", EditText.class);
    // A view that needs both a field and a click handler is found once, cast into the activity
    // field, saved in a binding field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.num_pic, "field 'mPicImageView' and method 'onViewClicked'");
    target.mPicImageView = Utils.castView(view, R.id.num_pic, "field 'mPicImageView'", ImageView.class);
    viewNumPic = view;
    // The listener forwards to the shared target.onViewClicked, which must tell views apart by id;
    // DebouncingOnClickListener ignores clicks that come before its re-enable post has run on the
    // main thread, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAgreeTextView = Utils.findRequiredViewAsType(source, R.id.login_agree_textView, "field 'mAgreeTextView'", TextView.class);
    target.mTvPhoneTips = Utils.findRequiredViewAsType(source, R.id.login_tv_phoneNumber_tips, "field 'mTvPhoneTips'", TextView.class);
    target.mTvGraphicTips = Utils.findRequiredViewAsType(source, R.id.login_tv_graphic_tips, "field 'mTvGraphicTips'", TextView.class);
    target.mTvSmsCodeTips = Utils.findRequiredViewAsType(source, R.id.login_tv_sms_tips, "field 'mTvSmsCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code_textView, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.get_code_textView, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // only checked for presence, not kept in a field
    Utils.findRequiredViewAsType(source, R.id.login_layout_sms_code, "field 'mLayoutSmsCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_iv_phone_delete, "field 'mIvPhoneDelete' and method 'onViewClicked'");
    target.mIvPhoneDelete = Utils.castView(view, R.id.login_iv_phone_delete, "field 'mIvPhoneDelete'", ImageView.class);
    viewPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_code_delete, "field 'mIvCodeDelete' and method 'onViewClicked'");
    target.mIvCodeDelete = Utils.castView(view, R.id.login_iv_code_delete, "field 'mIvCodeDelete'", ImageView.class);
    viewCodeDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_sms_code_delete, "field 'mIvSmsCodeDelete' and method 'onViewClicked'");
    target.mIvSmsCodeDelete = Utils.castView(view, R.id.login_iv_sms_code_delete, "field 'mIvSmsCodeDelete'", ImageView.class);
    viewSmsCodeDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.login_cb_agree, "field 'mCbAgree'", CheckBox.class);
    // This view is bound for its click handler only, so nothing is written into the activity.
    view = Utils.findRequiredView(source, R.id.login_ll_pp, "method 'onViewClicked'");
    viewLoginPp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so activity code running
    // after unbind reads null from them.
    target.mEtPhoneNumber = null;
    target.mEtGraphicCode = null;
    target.mEtMsgCode = null;
    target.mPicImageView = null;
    target.mAgreeTextView = null;
    target.mTvPhoneTips = null;
    target.mTvGraphicTips = null;
    target.mTvSmsCodeTips = null;
    target.mTvGetCode = null;
    target.mLoginBtn = null;
    target.mIvPhoneDelete = null;
    target.mIvCodeDelete = null;
    target.mIvSmsCodeDelete = null;
    target.mCbAgree = null;

    // Listeners are removed through the saved views, because the activity fields that pointed to
    // the same views were nulled above.
    viewNumPic.setOnClickListener(null);
    viewNumPic = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewPhoneDelete.setOnClickListener(null);
    viewPhoneDelete = null;
    viewCodeDelete.setOnClickListener(null);
    viewCodeDelete = null;
    viewSmsCodeDelete.setOnClickListener(null);
    viewSmsCodeDelete = null;
    viewLoginPp.setOnClickListener(null);
    viewLoginPp = null;
  }
}
