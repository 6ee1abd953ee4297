/*
 * Shared key listener that returns true for every key event, which keeps the dialog from handling
 * back or any other key.
 */
package recovery.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class IgnoreBackKeyListener implements DialogInterface.OnKeyListener {
    public static final IgnoreBackKeyListener INSTANCE = new IgnoreBackKeyListener();

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return true;
    }
}
