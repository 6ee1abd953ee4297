/*
 * Dialog using the dialog_recovery_treat layout. It consumes every key event so the back key does
 * not close it, and it sets no click listeners.
 */
package recovery.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dravovo.mass.R;

import navigation.BaseDialog;

public class RecoveryTreatDialog extends BaseDialog {

    public static final int DEFAULT_STATE = 0;

    public RecoveryTreatDialog(final Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recovery_treat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(IgnoreBackKeyListener.INSTANCE);
    }
}
