/*
 * Shows a full-width, transparent tip dialog with a message, a confirm button, and an optional
 * title and logo. The layout comes from the two layout id overrides, and the generated binding
 * fills the view fields and makes the button dismiss the dialog. The content and button label
 * given to a constructor are applied in onCreate, after super.onCreate returns.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovo.mass.R;

import navigation.BaseDialog;

public class TipOnlyBtnDialog extends BaseDialog {

  @BindView(R.id.tv_dialog_tip_only_btn_content)
  public TextView mTvTipContent;

  @BindView(R.id.tv_dialog_tip_only_btn_title)
  public TextView mTvTipTitle;
  @BindView(R.id.btn_dialog_tip_only_btn_confirm)
  public Button mBtn;
  @BindView(R.id.iv_dialog_tip_only)
  public ImageView mIvLogo;

  public String content;
  /**
   * Null when the two-argument constructor is used; the empty check in onCreate then keeps the
   * layout's own button label.
   */
  public String buttonText;

  public TipOnlyBtnDialog(Context context, String content) {
    super(context);
    this.content = content;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_tip_only_btn;
  }

  @Override
  public int getLargerLayoutId() {
    return R.layout.dialog_tip_only_btn_larger;
  }

  /**
   * Does nothing while mIvLogo is still null, so it takes effect only when called after the
   * binding has filled the view fields.
   */
  public void setLogoImageRes(int resId) {
    if (mIvLogo != null) {
      mIvLogo.setImageResource(resId);
    }
  }

  /**
   * This is the only place the title view is made visible; as with setLogoImageRes, the call is
   * skipped while the view is unbound.
   */
  public void showTitle(String title) {
    if (mTvTipTitle != null) {
      mTvTipTitle.setVisibility(View.VISIBLE);
      mTvTipTitle.setText(title);
    }
  }

  public TipOnlyBtnDialog(Context context, String content, String buttonText) {
    super(context);
    this.content = content;
    this.buttonText = buttonText;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      dialogWindow.setAttributes(lp);
      dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    // A null or empty content keeps the layout's default message.
    if (!TextUtils.isEmpty(content)) {
      mTvTipContent.setText(content);
    }

    if (!TextUtils.isEmpty(buttonText)) {
      mBtn.setText(buttonText);
    }
  }
}
