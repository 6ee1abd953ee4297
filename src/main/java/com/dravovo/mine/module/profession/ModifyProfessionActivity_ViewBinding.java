/*
 * Connects ModifyProfessionActivity to its layout by assigning the list view field and attaching
 * the save button's click handler, which reads the activity's selectedIndex and professions.
 * unbind releases the references and may run only once.
 */
package com.dravovo.mine.module.profession;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class ModifyProfessionActivity_ViewBinding implements Unbinder {
  public ModifyProfessionActivity target;

  public View saveView;

  @UiThread
  public ModifyProfessionActivity_ViewBinding(final ModifyProfessionActivity target, View source) {
    this.target = target;

    View view;
    target.mLvProfession = Utils.findRequiredViewAsType(source, R.id.modify_profession_lv_profession, "field 'mLvProfession'", ListView.class);
    Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'mHeadRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_birth_btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ModifyProfessionActivity activity = target;
        int index = activity.selectedIndex;
        // -1 means no row was chosen, so a message is shown and the activity stays open; otherwise
        // the chosen name is saved through the data manager and the screen closes.
        if (index != -1) {
          String profession = activity.professions[index];
          activity.dataManager.saveUserProfesssion(profession);
          activity.finish();
        } else {
          activity.showMessage(activity.getString(R.string.mine_profession_please_input));
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyProfessionActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvProfession = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
