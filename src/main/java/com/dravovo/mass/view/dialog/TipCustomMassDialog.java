/*
 * Shows a full-width dialog with a transparent, unpadded window and two buttons, which the
 * generated binding routes to onViewClicked. One button closes the dialog and opens the login
 * route; the other only closes it. The login button works only when a caller has assigned
 * loginListener; otherwise a tap on it does nothing.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.dravovo.mass.R;

import com.alibaba.android.arouter.launcher.ARouter;
import navigation.BaseDialog;

public class TipCustomMassDialog extends BaseDialog {

  /**
   * Set by the caller; only whether it is non-null is checked, and that check is the gate for the
   * login button.
   */
  public LoginListener loginListener;

  public interface LoginListener {
    void login();

    void nextTime();
  }

  public TipCustomMassDialog(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_tip_custom_mass;
  }

  @Override
  public int getLargerLayoutId() {
    return R.layout.dialog_tip_custom_mass_larger;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window dialogWindow = getWindow();
    if (dialogWindow!=null){
      dialogWindow.getDecorView().setPadding(0,0,0,0);

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // The window spans the full screen width.
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      dialogWindow.setAttributes(lp);
      dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @OnClick({R.id.dialog_tip_custom_btn_goto_login, R.id.dialog_tip_custom_btn_confirm}) public void onViewClicked(
      View view) {

      if (view.getId() == R.id.dialog_tip_custom_btn_goto_login) {
        if (loginListener != null){
          // The dialog is dismissed first, then the login screen is opened through ARouter by its
          // route path.
          dismiss();
          ARouter.getInstance().build("/mine/LoginActivity").navigation();
        }
      } else if (view.getId() == R.id.dialog_tip_custom_btn_confirm){
        dismiss();
      }
  }

}
