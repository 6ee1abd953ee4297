package recovery.dialog;

import android.view.View;

/**
 * Closes the failed-recovery dialog it was built with when its confirm button is tapped.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final RecoveryFailedDialog dialog;

    public DismissClickListener(RecoveryFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
