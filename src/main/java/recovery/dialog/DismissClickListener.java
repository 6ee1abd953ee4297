/*
 * Click handler that only dismisses the recovery-failed dialog it was built with.
 */
package recovery.dialog;

import android.view.View;

@lombok.RequiredArgsConstructor
public final class DismissClickListener implements View.OnClickListener {

    public final RecoveryFailedDialog dialog;

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
