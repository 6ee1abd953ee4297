/*
 * Shared click listener, reached through INSTANCE, that does nothing; it serves dialog buttons
 * that need no action of their own.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
