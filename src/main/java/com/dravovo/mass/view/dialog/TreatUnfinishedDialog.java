/*
 * Shows a full-width dialog that lists the given unfinished items as numbered lines. It can be
 * closed only with its confirm button, because outside touches are ignored and every key is
 * consumed. A second clickable area writes a load-channel preference on the hosting activity and
 * opens a web page route. That area needs listener to be a
 * SearchConnectActivity.UnfinishedCallback, since it casts the listener to that type.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovo.mass.R;
import com.dravovo.mass.module.search.SearchConnectActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import navigation.BaseDialog;

import java.util.List;

public class TreatUnfinishedDialog extends BaseDialog {

  @BindView(R.id.tv_treat_un_finish_content)
  public TextView mTvUnFinishContent;

  /**
   * Must be a SearchConnectActivity.UnfinishedCallback when set, because the why click casts it to
   * that type; if it is null, that click does nothing.
   */
  public UnfinishedListener listener;
  /**
   * Filled in onCreate; a null or empty items list leaves it empty and keeps the layout's text.
   */
  public StringBuffer contentBuilder = new StringBuffer();
  public List<String> items;

  public interface UnfinishedListener {
  }

  public TreatUnfinishedDialog(Context context,List<String> data) {
    super(context);
    items = data;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_treat_unfinish;
  }

  @Override
  public int getLargerLayoutId() {
    return R.layout.dialog_treat_unfinish_larger;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Together with the key listener below, this means only the confirm button can close the
    // dialog.
    setCanceledOnTouchOutside(false);

    Window dialogWindow = getWindow();
    if (dialogWindow!=null){
      dialogWindow.getDecorView().setPadding(0,0,0,0);

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      dialogWindow.setAttributes(lp);
      dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    // Consume every key so the dialog can't be closed with the back key
    setOnKeyListener(new OnKeyListener() {
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
      }
    });
    if (items != null && items.size()>0){
      for (int i = 0; i < items.size(); i++) {
        // Each entry is written as its index plus one, a dot, and its text, with a newline only
        // between entries: items "a" and "b" give "1.a\n2.b".
        contentBuilder.append(i+1)
            .append(".")
            .append(items.get(i));
        if (i+1 != items.size()){
          contentBuilder.append("\n");
        }
      }
      mTvUnFinishContent.setText(contentBuilder);
    }
  }

  @OnClick({R.id.ll_dialog_treat_unfinished_why, R.id.btn_dialog_treat_unfinished}) public void onViewClicked(
      View view) {
    if (view.getId() == R.id.ll_dialog_treat_unfinished_why){
      // Writes LOAD_CHANNEL as "effect" into the hosting activity's preferences, then opens the
      // H5Activity route.
      if (listener != null){
        ((SearchConnectActivity.UnfinishedCallback) listener).activity.preferences.putStringSetting("LOAD_CHANNEL", "effect");
        ARouter.getInstance().build("/mine/H5Activity").navigation();
      }
    } else if (view.getId() == R.id.btn_dialog_treat_unfinished){
      dismiss();
    }

  }

}
