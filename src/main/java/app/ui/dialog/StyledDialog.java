/*
 * Dialog subclass whose only constructor passes the given theme resource through to Dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class StyledDialog extends Dialog {

    public StyledDialog(Context context, int theme) {
        super(context, theme);
    }
}
