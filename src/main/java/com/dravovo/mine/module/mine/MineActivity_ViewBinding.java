/*
 * Connects the profile screen's layout views to MineActivity. The constructor looks up each view
 * by id and casts the displayed ones into the activity's fields. Every row and button that should
 * react to a tap gets a debouncing listener that calls the activity's onViewClicked, and that view
 * is also kept in a binding field. unbind may run only once: it nulls the activity's fields, then
 * removes each listener through the kept views.
 */
package com.dravovo.mine.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;
import com.dravovo.mine.view.RoundImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public MineActivity target;

  /**
   * Binding fields hold every view given a listener, whether or not the activity also has a field
   * for it, so that unbind can clear each listener.
   */
  public View viewIcon;

  public View viewName;

  public View viewPhone;

  public View viewSex;

  public View viewBirthday;

  public View viewProfession;

  public View viewPost;

  public View viewRecord;

  public View viewExitLogin;

  public View viewSet;

  public View viewCollection;

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so each of these views must
    // exist in the layout for binding to succeed.
    view = Utils.findRequiredView(source, R.id.mine_iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.mine_iv_icon, "field 'mIvIcon'", RoundImageView.class);
    viewIcon = view;
    // Every listener here forwards to the same target.onViewClicked; DebouncingOnClickListener
    // drops clicks that come before its re-enable post runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.mine_tv_name, "field 'mTvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.mine_tv_phone, "field 'mTvPhone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four views are only displayed, so they are found and typed without any listener.
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mine_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.mine_tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.mine_tv_profession, "field 'mTvProfession'", TextView.class);
    target.mTvPost = Utils.findRequiredViewAsType(source, R.id.mine_tv_post, "field 'mTvPost'", TextView.class);
    // only checked for presence, not kept in fields
    Utils.findRequiredViewAsType(source, R.id.base_imageView_mine, "field 'mineImageView'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.base_textView_mine, "field 'mineTextView'", TextView.class);
    // From here the rows and buttons are bound for clicks only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.mine_ll_sex, "method 'onViewClicked'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_birthday, "method 'onViewClicked'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_profession, "method 'onViewClicked'");
    viewProfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_post, "method 'onViewClicked'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_record, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_exit_login, "method 'onViewClicked'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_set, "method 'onViewClicked'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_collection, "method 'onViewClicked'");
    viewCollection = view;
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
    MineActivity target = this.target;
    // A repeated call throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven views that the activity declares are nulled on it; the click-only views were
    // never stored there.
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvProfession = null;
    target.mTvPost = null;

    // Listeners are removed through the saved views, since the activity fields pointing to some of
    // the same views are already null.
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewProfession.setOnClickListener(null);
    viewProfession = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
  }
}
