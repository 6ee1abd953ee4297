/*
 * Shows a full-width, transparent tip dialog with the given text and closes it by itself after a
 * fixed delay, with no action needed from the user. It inflates its own layout, picking the larger
 * variant when the stored size preference asks for it, and then binds its views with ButterKnife.
 */
package com.dravovo.mass.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravovo.mass.R;

import app.prefs.PreferenceStore;

public class TipNoBtnDialog extends AlertDialog {

  @BindView(R.id.tv_dialog_tip_only_btn_content)
  public TextView mTvTipContent;
  @BindView(R.id.btn_dialog_tip_only_btn_confirm)
  public Button mBtn;

  public String content;
  public Context context;

  public TipNoBtnDialog(Context context, String content) {
    super(context);
    this.context = context;
    this.content = content;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int layoutId = 0;
    // The larger layout is used when the preference reports larger size; the assignment inside the
    // condition records that layout's id, which is nonzero for a real resource.
    if (PreferenceStore.getInstance(context).isLargerSize()
        && (layoutId = R.layout.dialog_tip_no_btn_larger) != 0) {
      setContentView(layoutId);
    } else {
      setContentView(R.layout.dialog_tip_no_btn);
    }

    // Binding must come after setContentView, because it looks the views up in the inflated
    // content.
    ButterKnife.bind(this);

    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      dialogWindow.setAttributes(lp);
      dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    // A null or empty content leaves the layout's default text in place.
    if (!TextUtils.isEmpty(content)) {
      mTvTipContent.setText(content);
    }

    if (!TextUtils.isEmpty(null)) {
      mBtn.setText(null);
    }

    // Close the tip automatically after three seconds
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The Handler was created on the thread running onCreate, so this dismissal runs on that
        // same thread.
        dismiss();
      }
    }, 3000);
  }
}
