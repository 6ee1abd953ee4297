/*
 * Shared key listener that returns true for every key event, so a dialog using it never reacts to
 * back or any other key.
 */
package recovery.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    public static final BlockBackKeyListener INSTANCE = new BlockBackKeyListener();

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return true;
    }
}
