/*
 * Final dialog click listener that passes the stored activity to ExitHelper.exit, whichever button
 * fires it; it acts the same as ActivityCloseListener.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.dravovo.taibang.module.main.MainActivity;

import app.core.common.text.ExitHelper;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ExitHelper.exit(this.activity);
    }
}
