/*
 * Dialog click listener that ignores which button was pressed and passes the activity it was given
 * to ExitHelper.exit.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.dravovo.taibang.module.main.MainActivity;

import app.core.common.text.ExitHelper;

public class ActivityCloseListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ActivityCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExitHelper.exit(activity);
    }
}
